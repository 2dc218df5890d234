/*
 * Shows a two-button confirmation dialog and reports the user's choice to a
 * BaseDialog.ActionListener. The constructor builds the window at once through createDialog, and
 * show rebuilds it if that first build produced nothing. onClick sends each button to onCancel or
 * onConfirm, then dismisses through dismissDialog.
 */
package com.dornezo.refuseclas.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.utils.UiUtils;

public final class DeleteConfirmDialog extends BaseDialog {
    /**
     * May be null; each use is null-checked, so with a null listener the buttons just close the
     * dialog.
     */
    private final BaseDialog.ActionListener callback;
    private TextView cancelButton;
    private TextView okButton;

    public DeleteConfirmDialog(Activity activity, BaseDialog.ActionListener callback) {
        /**
         * 创建公共对话框对象
         */
        this.activity=activity;
        this.callback=callback;
        createDialog();
    }

    @Override
    protected void createDialog() {
        super.createDialog();
        // With a null or finishing activity no window is built and dialog stays null, so show has
        // to try again later.
        if (this.activity != null) {
            if (!activity.isFinishing()) {
                this.dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
                // The no-title feature must come before setContentView.
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View mDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete, null);
                this.dialog.setContentView(mDialogView);
                this.cancelButton = (TextView) mDialogView.findViewById(R.id.tv_cancel);
                this.okButton = (TextView) mDialogView.findViewById(R.id.tv_ok);
                TextView tv_cancel = this.cancelButton;
                tv_cancel.setOnClickListener(this);
                TextView tv_ok = this.okButton;
                tv_ok.setOnClickListener(this);
                // Back presses and outside taps cannot close the dialog, so the two buttons are
                // the way out.
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void show() {
        if (this.dialog == null) {
            this.createDialog();
        }

        super.show();
    }

    @Override
    public void onClick(View v) {
        // A click that isQuickClick flags returns before dismissal, so the dialog stays open.
        if (UiUtils.INSTANCE.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                ActionListener listener = this.callback;
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_ok:
                listener = this.callback;
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }

        // Reached for both buttons and any other id, after the listener has run.
        this.dismissDialog();
    }
}
