/*
 * Shows a modal dialog with a number wheel from 0 to 120 plus cancel, OK and close controls. OK
 * passes the wheel value as the first argument of onDateSelected, with zeros for the other two,
 * and cancel calls onCancel. Both then dismiss, while the close icon only dismisses.
 */
package com.dornezo.refuseclas.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.utils.UiUtils;

import java.util.Calendar;

/**
 * 年龄选择对话框
 */
public final class AgePickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {
    private TextView cancelView;
    private TextView okView;
    private ImageView closeView;
    private final MonthDatePickerDialog.DateSelectCallback listener;
    private NumberPicker yearPicker;

    /**
     * Builds the dialog at once; if the activity is gone, dialog stays null and show tries again.
     */
    public AgePickerDialog(Activity activity, MonthDatePickerDialog.DateSelectCallback listener) {
        this.activity = activity;
        this.listener = listener;
        createDialog();
    }

    @Override
    protected void createDialog() {
        super.createDialog();
        // For a missing or finishing activity no views are looked up and no dialog is made here.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_age_picker, null);

        dialog.setContentView(mDialogView);

        cancelView = mDialogView.findViewById(R.id.tv_cancel);
        okView = mDialogView.findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // Neither the back key nor an outside touch closes it; only the buttons and the close icon
        // do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

        View iv_close = mDialogView.findViewById(R.id.iv_close);
        closeView = (ImageView) iv_close;
        closeView.setOnClickListener(view -> dismissDialog());

        yearPicker = mDialogView.findViewById(R.id.number_picker_year);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // The wheel offers 0 to 120, and with wrapping off it stops at the ends instead of
        // cycling.
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(120);
        yearPicker.setValue(year);
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setOnValueChangedListener(this);
    }

    @Override
    public void show() {
        if (dialog == null) {
            createDialog();
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // A rapid repeated tap is ignored completely and the dialog stays open.
        if (UiUtils.INSTANCE.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    // The wheel value goes in the first argument and the other two are always 0.
                    listener.onDateSelected(yearPicker.getValue(), 0, 0);
                }
                break;
        }
        // Every click that passes the quick-click check dismisses, after its callback.
        dismissDialog();
    }

    /**
     * Changes are ignored; the value is read only when OK is pressed.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
