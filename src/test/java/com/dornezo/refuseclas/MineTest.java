/*
 * Checks the Mine tab: each row should open its screen with the right extras, and the update row
 * should show a toast that depends on the network. It also checks the three screens those rows
 * open when each is built directly with Robolectric. mineTab and rowOpens do the shared setup and
 * the check on each started intent. title reads the title bar text that all three screens share.
 */
package com.dornezo.refuseclas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dornezo.refuseclas.activity.AboutUsActivity;
import com.dornezo.refuseclas.activity.FeedbackActivity;
import com.dornezo.refuseclas.activity.MainActivity;
import com.dornezo.refuseclas.activity.MdWebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.ymsc.tool.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J8 and J9: the Mine tab's rows and the screens they open under MyTitleBar. */
public class MineTest extends AppTestBase {

    /**
     * Launches MainActivity with launch(true) and taps the tab at index 2, which StartTest shows
     * is titled "我的".
     */
    private static MainActivity mineTab() {
        MainActivity activity = launch(true).get();
        tap(((TabLayout) find(activity, R.id.tab_layout)).getTabAt(2).view);
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the intent
     * started by its own tap. The intent is returned so callers can also check its extras.
     */
    private static Intent rowOpens(MainActivity activity, int row, Class<?> screen) {
        tap(find(activity, row));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Every screen tested here shows its title in the tv_title view, so one helper serves all of
     * them.
     */
    private static String title(android.app.Activity activity) {
        return ((TextView) find(activity, R.id.tv_title)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity activity = mineTab();
        rowOpens(activity, R.id.rl_about_us, AboutUsActivity.class);
        rowOpens(activity, R.id.rl_feedback, FeedbackActivity.class);
        Intent user = rowOpens(activity, R.id.rl_user_agreement, MdWebViewActivity.class);
        assertEquals("用户协议", user.getStringExtra("TITLE"));
        assertTrue(user.getStringExtra("URL").endsWith("trashVaryUser.html"));
        Intent privacy = rowOpens(activity, R.id.rl_privacy_agreement, MdWebViewActivity.class);
        assertEquals("隐私协议", privacy.getStringExtra("TITLE"));
        assertTrue(privacy.getStringExtra("URL").endsWith("trashVaryPrivate.html"));

        // The permissions row starts no in-app screen. It opens the system's app-details settings,
        // with a package: URI built from this app's own package name.
        tap(find(activity, R.id.rl_authority_management));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    /**
     * The first tap runs with Robolectric's default active network and expects the "new version"
     * toast. Clearing the network before the second tap makes the code take its offline path. The
     * two taps must stay in this order.
     */
    @Test
    public void updateCheckToastsByNetwork() {
        MainActivity activity = mineTab();
        tap(find(activity, R.id.rl_update));
        assertEquals(activity.getString(R.string.mine_check_update_new), ShadowToast.getTextOfLatestToast());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the device look like it has no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        tap(find(activity, R.id.rl_update));
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageShowsItsTitleAndBackClosesIt() {
        // The screen is built from an intent carrying the same TITLE and URL extras that the Mine
        // rows send.
        Intent intent = new Intent().putExtra("TITLE", "隐私协议").putExtra("URL", "http://web.example/p.html");
        MdWebViewActivity page = Robolectric.buildActivity(MdWebViewActivity.class, intent).setup().get();
        assertEquals("隐私协议", title(page));
        assertEquals("http://web.example/p.html", shadowOf((WebView) find(page, R.id.web_view)).getLastLoadedUrl());
        // The back button in the title bar is expected to finish the activity.
        tap(find(page, R.id.rl_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", title(about));
        // The version text is compared as the whole string "版本 1.0".
        assertEquals("版本 1.0", ((TextView) find(about, R.id.tv_version)).getText().toString());
    }

    @Test
    public void feedbackNeedsText() {
        // An empty submit must show a prompt toast and leave the screen open. Once text is
        // entered, the screen should thank the user and finish.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("意见反馈", title(feedback));
        tap(find(feedback, R.id.tv_submit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) find(feedback, R.id.et_feedback)).setText("很好用");
        tap(find(feedback, R.id.tv_submit));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
