package com.dornezo.refuseclas.utils;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the dialogs, and the guard against a quick repeated click.
 */
public final class UiUtils {
    public static final UiUtils INSTANCE = new UiUtils();
    /**
     * Clicks closer together than this count as one.
     */
    private static final long QUICK_CLICK_MS = 500L;
    private long lastClickTime = -QUICK_CLICK_MS;

    private UiUtils() {
    }

    public final int screenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when the last counted click was under QUICK_CLICK_MS ago; only clicks that pass are
     * counted.
     */
    public final boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < QUICK_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
