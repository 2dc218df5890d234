/*
 * Shows three NumberPicker wheels for year, month and day, starts them on the current date, and
 * sends the confirmed values to a MonthDatePickerDialog.DateSelectCallback. createDialog fills in
 * the ranges; it runs from the constructor and from show when no window exists. onValueChange is
 * registered on the year and month wheels; it recomputes the month's length and clamps the day
 * wheel. The day wheel has no listener of its own, since its range follows the other two.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class NumberPickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {
    /**
     * May be null; the click handler checks it before each call.
     */
    private final MonthDatePickerDialog.DateSelectCallback callback;
    private NumberPicker datePicker;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private TextView okButton;
    private ImageView iv_close;

    
    /**
     * 构造方法
     *
     * @param activity 上下文实例 Context，Activity 及其子类
     * @param callback 日期选择回调
     */
    public NumberPickerDialog(Activity activity, MonthDatePickerDialog.DateSelectCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.createDialog();
    }

    /**
     * 创建对话框对象
     */
    @Override
    protected void createDialog() {
        super.createDialog();
        // With a null or finishing activity the wheels are never created and their fields stay
        // null.
        if(this.activity != null) {
            if(!activity.isFinishing()) {
                this.dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
                // The no-title feature must precede setContentView.
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View mDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_time_picker2, null);
                this.dialog.setContentView(mDialogView);
                this.okButton = (TextView) mDialogView.findViewById(R.id.tv_ok);
                TextView tv_ok = this.okButton;
                tv_ok.setOnClickListener(this);
                // Back and outside taps are disabled, leaving the close icon and OK to end the
                // dialog.
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                tv_ok = this.okButton;
                tv_ok.setOnClickListener(this);
                View child = mDialogView.findViewById(R.id.iv_close);
                this.iv_close = (ImageView)child;
                iv_close.setOnClickListener(this);
                child = mDialogView.findViewById(R.id.number_picker_date);
                this.datePicker = (NumberPicker)child;
                child = mDialogView.findViewById(R.id.number_picker_year);
                this.yearPicker = (NumberPicker)child;
                child = mDialogView.findViewById(R.id.number_picker_month);
                this.monthPicker = (NumberPicker)child;
                Calendar calendar = Calendar.getInstance();
                // Calendar field 1 is YEAR, and the year wheel spans 100 years either side, so a
                // current year Y gives Y-100 to Y+100.
                int currentYear = calendar.get(1);
                NumberPicker picker = this.yearPicker;

                picker.setMinValue(currentYear - 100);
                picker = this.yearPicker;

                picker.setMaxValue(currentYear + 100);
                picker = this.yearPicker;

                picker.setValue(currentYear);
                picker = this.yearPicker;

                // Without wrapping, scrolling past either end stops instead of jumping to the
                // other end.
                picker.setWrapSelectorWheel(false);
                picker = this.monthPicker;

                picker.setMinValue(1);
                picker = this.monthPicker;

                picker.setMaxValue(12);
                picker = this.monthPicker;

                // Calendar field 2 is the zero-based MONTH, so adding 1 matches the wheel's 1 to
                // 12 range; a zero-based 0 shows as 1.
                picker.setValue(calendar.get(2) + 1);
                picker = this.monthPicker;

                picker.setWrapSelectorWheel(false);
                picker = this.datePicker;

                picker.setMinValue(1);
                picker = this.datePicker;

                // Field 5 is DAY_OF_MONTH, so the maximum is the current month's length, from 28
                // to 31, and the wheel starts on today's day.
                picker.setMaxValue(calendar.getActualMaximum(5));
                picker = this.datePicker;

                picker.setValue(calendar.get(5));
                picker = this.datePicker;

                picker.setWrapSelectorWheel(false);
                picker = this.yearPicker;

                // Only year and month changes can alter the number of days, so only these two
                // wheels report to onValueChange.
                picker.setOnValueChangedListener((NumberPicker.OnValueChangeListener)this);
                picker = this.monthPicker;

                picker.setOnValueChangedListener((NumberPicker.OnValueChangeListener)this);
            }
        }
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        if(this.dialog == null) {
            this.createDialog();
        }

        super.show();
    }

    /**
     * Invoked when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // A click that isQuickClick flags is ignored and the dialog stays open.
        if(!UiUtils.INSTANCE.isQuickClick()) {
            switch(v.getId()) {
                case R.id.iv_close:
                    MonthDatePickerDialog.DateSelectCallback listener = this.callback;
                    if(listener != null) {
                        listener.onCancel();
                    }
                    break;
                case R.id.tv_ok:
                    listener = this.callback;
                    if(listener != null) {
                        // The month is sent as shown on the wheel, 1 to 12; MonthDatePickerDialog
                        // subtracts one before setting its calendar.
                        NumberPicker yearPicker = this.yearPicker;

                        int year = yearPicker.getValue();
                        NumberPicker picker = this.monthPicker;

                        int month = picker.getValue();
                        picker = this.datePicker;

                        int day = picker.getValue();
                        listener.onDateSelected(year, month, day);
                    }
            }

            // There is no default case, so any other clicked view also dismisses, without a
            // callback.
            this.dismissDialog();
        }
    }

    /**
     * Called upon a change of the value.
     *
     * @param picker The NumberPicker associated with this listener.
     * @param oldVal The previous value.
     * @param newVal The new value.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        try {
            Locale locale = Locale.CHINA;
            Object[] args = new Object[2];
            args[0] = this.yearPicker.getValue();
            args[1] = this.monthPicker.getValue();
            // A single-digit month yields text like Y-2; the yyyy-MM pattern still parses it
            // because numeric fields accept fewer digits on parse.
            String yearMonth = String.format(locale, "%d-%d", args);
            String pattern = "yyyy-MM";
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            Date date = format.parse(yearMonth);
            calendar.setTime(date);
            NumberPicker dayPicker = this.datePicker;
            int day = dayPicker.getValue();
            // Field 5 is DAY_OF_MONTH, so this is the selected month's length, such as 28 or 29
            // for February depending on the year.
            int maxDay = calendar.getActualMaximum(5);
            dayPicker = this.datePicker;
            // The range is set before the value so the clamped value fits; with 31 selected and a
            // 30-day month chosen, the day becomes min(31, 30) = 30.
            dayPicker.setMaxValue(maxDay);
            dayPicker = this.datePicker;
            // keep the selected day within the new month's length
            dayPicker.setValue(Math.min(day, maxDay));
        } catch(ParseException e) {
            // If parsing fails, the day wheel keeps its old range and value.
            e.printStackTrace();
        }
    }

}
