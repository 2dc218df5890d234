/*
 * Offers six color swatches in a dialog pinned to the bottom of the screen at full screen width.
 * Tapping a swatch reports a fixed hex color string and that swatch's view id to the listener,
 * then dismisses. Back and outside touches are disabled, so a swatch tap is the dialog's only way
 * to close itself. show rebuilds the dialog when the constructor could not, then sizes and places
 * the window.
 */
package com.dornezo.refuseclas.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.utils.UiUtils;

/**
 * 颜色选择对话框
 */
public final class ColorSelectDialog extends BaseDialog {
    private View colorView1;
    private View colorView2;
    private View colorView3;
    private View colorView4;
    private View colorView5;
    private View colorView6;

    /**
     * May be null; a swatch tap still dismisses the dialog.
     */
    private final ColorSelectListener listener;

    public ColorSelectDialog(Activity activity, ColorSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        createDialog();
    }

    @Override
    protected void createDialog() {
        super.createDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_color_select, null);
        dialog.setContentView(mDialogView);
        // With no back or outside dismissal, the user must pick a color to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        colorView1 = mDialogView.findViewById(R.id.view1);
        colorView2 = mDialogView.findViewById(R.id.view2);
        colorView3 = mDialogView.findViewById(R.id.view3);
        colorView4 = mDialogView.findViewById(R.id.view4);
        colorView5 = mDialogView.findViewById(R.id.view5);
        colorView6 = mDialogView.findViewById(R.id.view6);
        // All six swatches share this class's onClick, which tells them apart by view id.
        colorView1.setOnClickListener(this);
        colorView2.setOnClickListener(this);
        colorView3.setOnClickListener(this);
        colorView4.setOnClickListener(this);
        colorView5.setOnClickListener(this);
        colorView6.setOnClickListener(this);
    }

    @Override
    public void show() {
        if (dialog == null) {
            createDialog();
        }
        // Still none for a finishing activity: nothing to show.
        if (dialog == null) {
            return;
        }
        // super.show displays the dialog with side margins; the lines below replace that with full
        // screen width, bottom gravity and a window animation style.
        super.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = UiUtils.INSTANCE.screenWidth(activity);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.share_animation);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeated tap is ignored and the dialog stays open.
        if (UiUtils.INSTANCE.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.view1:
                if (listener != null) {
                    // Each swatch passes its own fixed "#RRGGBB" string and its own id, so the
                    // caller can mark which one was chosen.
                    listener.onColorSelected("#C65571", R.id.view1);
                }
                break;
            case R.id.view2:
                if (listener != null) {
                    listener.onColorSelected("#5579C6", R.id.view2);
                }
                break;
            case R.id.view3:
                if (listener != null) {
                    listener.onColorSelected("#C65555", R.id.view3);
                }
                break;
            case R.id.view4:
                if (listener != null) {
                    listener.onColorSelected("#55C6BD", R.id.view4);
                }
                break;
            case R.id.view5:
                if (listener != null) {
                    listener.onColorSelected("#5E55C6", R.id.view5);
                }
                break;
            case R.id.view6:
                if (listener != null) {
                    listener.onColorSelected("#C6B555", R.id.view6);
                }
                break;
        }
        // Dismisses after any click not filtered out above, whatever the id.
        dismissDialog();
    }

    /**
     * The color arrives as a "#RRGGBB" string, a form Color.parseColor accepts; viewId is one of
     * the six swatch ids.
     */
    public interface ColorSelectListener {
        /**
         * 选择了颜色时回调
         */
        void onColorSelected(String color, int viewId);
    }

}
