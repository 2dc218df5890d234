/*
 * Gives dialogs a shared activity and Dialog and a create, show and dismiss lifecycle.
 * createDialog builds a title-less dialog with 40dp side margins, but only for a live activity.
 * show displays it once and resizes it with 42dp margins. Subclasses supply the content and their
 * click handling.
 */
package com.dornezo.refuseclas.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.utils.UiUtils;

/**
 * 对话框基类
 */
public class BaseDialog implements View.OnClickListener {
    protected Activity activity;
    protected Dialog dialog;

    static {
        new Handler(Looper.getMainLooper());
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    protected void createDialog() {
        // Nothing is built for a missing or finishing activity, so dialog stays null and show does
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width minus 40dp on each side.
            params.width = UiUtils.INSTANCE.screenWidth(activity) - UiUtils.dpToPx(activity, 40.0F) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }


    public void show() {
        // Guards against showing twice. After display the width is recomputed with 42dp margins:
        // if 42dp is 126 px, a 1080 px screen gives 828 px.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = UiUtils.INSTANCE.screenWidth(activity) - UiUtils.dpToPx(activity, 42.0F) * 2;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Confirm and cancel callbacks for simple yes/no dialogs.
     */
    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }
}
