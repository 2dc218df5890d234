/*
 * Tests the launcher's first-start consent dialog and the three-tab layout. The agree, disagree
 * and link checks launch without prior consent and act through views or spans found in the dialog.
 * The tab test launches with consent already given and checks both the pager and what is actually
 * shown on screen.
 */
package com.dornezo.refuseclas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dornezo.refuseclas.activity.MainActivity;
import com.dornezo.refuseclas.activity.MdWebViewActivity;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ymsc.tool.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J1: the launcher, its tabs and the first-start consent. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartAsksConsentOnceAgreed() {
        MainActivity activity = launch(false).get();
        assertTrue(dialog().isShowing());
        tap(inDialog(R.id.tv_ok));
        assertFalse(dialog().isShowing());
        assertTrue(SpUtil.getInstance(activity).getBoolean("sp_privacy_agreed"));

        // This clears Robolectric's record of dialogs, so dialog() can only report one shown by
        // the second launch.
        ShadowDialog.reset();
        launch(false);
        assertNull(dialog());
    }

    @Test
    public void disagreeingClosesTheApp() {
        // Disagreeing must finish the activity and leave the consent flag unset.
        MainActivity activity = launch(false).get();
        tap(inDialog(R.id.tv_cancel));
        assertTrue(activity.isFinishing());
        assertFalse(SpUtil.getInstance(activity).getBoolean("sp_privacy_agreed"));
    }

    @Test
    public void consentLinksOpenTheAgreements() {
        MainActivity activity = launch(false).get();
        TextView content = inDialog(R.id.tv_content);
        // The consent text must hold exactly two clickable spans, in the order user agreement then
        // privacy agreement. The titles array below relies on that order.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"用户协议", "隐私协议"};
        for (int i = 0; i < 2; i++) {
            // The main looper's clock is moved on by a second before each span is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            links[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MdWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("TITLE"));
            assertNotNull(intent.getStringExtra("URL"));
        }
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity activity = launch(true).get();
        TabLayout tabs = find(activity, R.id.tab_layout);
        NoScrollViewPager pager = find(activity, R.id.view_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, pager.getCurrentItem());
        String[] titles = {"生辰", "日子", "我的"};
        // Each id belongs to a view that only that tab's page contains, so these ids are indexed
        // by tab position.
        int[] pages = {R.id.tv_birthday, R.id.sr_view, R.id.rl_about_us};
        for (int i : new int[]{1, 2, 0}) {
            tap(tabs.getTabAt(i).view);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getTabAt(i).isSelected());
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_layout_text)).getText());
            // A visible rect shows the page is really on screen, not just selected in the pager.
            assertTrue(find(activity, pages[i]).getGlobalVisibleRect(new Rect()));
        }
    }
}
