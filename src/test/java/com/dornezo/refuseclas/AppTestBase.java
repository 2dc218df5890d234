package com.dornezo.refuseclas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dornezo.refuseclas.activity.MainActivity;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.utils.UiUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as a user does and taps at a user's pace. Singletons from an earlier test are
 * dropped, since Robolectric keeps static state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetSingletons() throws Exception {
        setField(SpUtil.class, null, "instance", null);
        setField(UiUtils.class, UiUtils.INSTANCE, "lastClickTime", -500L);
    }

    static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Launches MainActivity; with consent, the privacy dialog is agreed to first. */
    static ActivityController<MainActivity> launch(boolean consent) {
        if (consent) {
            SpUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("sp_privacy_agreed", true);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second after the last one, so the quick-click guard lets it through. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T inDialog(int id) {
        return dialog().findViewById(id);
    }
}
