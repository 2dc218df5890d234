/*
 * Shows a month calendar dialog whose confirmed day goes to a DateSelectCallback as year, month
 * and day. createDialog runs from the constructor, and again from show if no window exists. It
 * inflates the layout, wires the arrows, the date header and the OK and close controls, and hands
 * the date and week text views to the MonthDateView. onClick moves the calendar with the arrows
 * and reads the selection from MonthDateView on OK. A tap on the date header opens a
 * NumberPickerDialog, and its result is written back into the calendar while this dialog stays
 * open.
 */
package com.dornezo.refuseclas.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.utils.UiUtils;
import com.dornezo.refuseclas.views.MonthDateView;
import com.dornezo.refuseclas.views.WeekDayView;

public final class MonthDatePickerDialog extends BaseDialog {
    /**
     * May be null; every use is guarded, so the dialog still closes without reporting.
     */
    private final MonthDatePickerDialog.DateSelectCallback callback;
    private TextView dateText;
    private ImageView iv_close;
    private ImageView iv_left;
    private ImageView iv_right;
    private MonthDateView monthDateView;
    private TextView okButton;
    private WeekDayView weekDayView;
    private TextView weekText;

    
    public interface DateSelectCallback {
        
        void onCancel();
        
        void onDateSelected(int year, int month, int day);
    }

    
    /**
     * @param activity 上下文对象 Context 及其子类
     * @param callback 日期选择回调
     */
    public MonthDatePickerDialog(Activity activity, MonthDatePickerDialog.DateSelectCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.createDialog();
    }

    /**
     * Static accessor that the anonymous callback in onClick uses to reach this dialog's calendar
     * view.
     */
    public static final MonthDateView getMonthDateView(MonthDatePickerDialog dialog) {
        MonthDateView view = dialog.monthDateView;
        return view;
    }

    /**
     * 创建对话框对象
     */
    @Override
    protected void createDialog() {
        super.createDialog();
        // With a null or finishing activity nothing is inflated, and every view field and dialog
        // stay null until show retries.
        if(this.activity != null) {
            if(!activity.isFinishing()) {
                this.dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
                // The no-title feature must be requested before setContentView
                // or the window rejects it.
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View mDialogView = activity.getLayoutInflater().inflate(R.layout.dialog_time_picker, null);
                this.dialog.setContentView(mDialogView);
                this.okButton = (TextView) mDialogView.findViewById(R.id.tv_ok);
                TextView tv_ok = this.okButton;
                tv_ok.setOnClickListener(this);
                // Back and outside taps are disabled, so the dialog closes through the close icon
                // or OK.
                this.dialog.setCancelable(false);
                this.dialog.setCanceledOnTouchOutside(false);
                tv_ok = this.okButton;
                tv_ok.setOnClickListener(this);
                View child = mDialogView.findViewById(R.id.iv_close);
                this.iv_close = (ImageView)child;
                // This listener replaces the one from onClick. Closing here skips the click guard
                // and tells the caller through callback.onCancel.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public final void onClick(View view) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        MonthDatePickerDialog.this.dismissDialog();
                    }
                });
                child = mDialogView.findViewById(R.id.monthDateView);
                this.monthDateView = (MonthDateView)child;
                child = mDialogView.findViewById(R.id.weekDayView);
                this.weekDayView = (WeekDayView)child;
                child = mDialogView.findViewById(R.id.iv_left);
                this.iv_left = (ImageView)child;
                iv_left.setOnClickListener(this);
                child = mDialogView.findViewById(R.id.iv_right);
                this.iv_right = (ImageView)child;
                iv_right.setOnClickListener(this);
                child = mDialogView.findViewById(R.id.date_text);
                this.dateText = (TextView)child;
                dateText.setOnClickListener(this);
                child = mDialogView.findViewById(R.id.week_text);
                this.weekText = (TextView)child;
                MonthDateView monthView = this.monthDateView;

                TextView dateView = this.dateText;

                TextView weekView = this.weekText;
                // Hands the header date and week labels to the calendar view, which needs both
                // fields already assigned above.
                monthView.setDateTextViews(dateView, weekView);
            }
        }
    }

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
        // A click that isQuickClick flags is dropped entirely, with no callback and no dismissal.
        if(!UiUtils.INSTANCE.isQuickClick()) {
            switch(v.getId()) {
                case R.id.date_text:
                    (new NumberPickerDialog(this.activity, (MonthDatePickerDialog.DateSelectCallback)(new MonthDatePickerDialog.DateSelectCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            // The picker reports months from 1 to 12 and one less goes to
                            // setSelectedDate, so choosing 3 in the picker passes 2.
                            MonthDatePickerDialog.getMonthDateView(MonthDatePickerDialog.this).setSelectedDate(year, month - 1 , day);
                        }
                    }))).show();
                    return;
                case R.id.iv_close:
                    MonthDatePickerDialog.DateSelectCallback listener = this.callback;
                    if(listener != null) {
                        listener.onCancel();
                    }
                    break;
                // The arrow cases return early, which keeps the dialog open while the user pages
                // the calendar.
                case R.id.iv_left:
                    MonthDateView monthDateView = this.monthDateView;
                    monthDateView.onLeftClick();
                    return;
                case R.id.iv_right:
                    WeekDayView weekView = this.weekDayView;

                    // Sets the week view's size to 30 before calling onRightClick; the left arrow
                    // makes no such call.
                    weekView.setmWeekSize(30);
                    MonthDateView monthView = this.monthDateView;

                    monthView.onRightClick();
                    return;
                case R.id.tv_ok:
                    listener = this.callback;
                    if(listener != null) {
                        // Year, month and day come straight from the calendar's selection getters,
                        // with no month adjustment here, unlike the picker path above.
                        monthDateView = this.monthDateView;

                        int year = monthDateView.getmSelYear();
                        MonthDateView view = this.monthDateView;

                        int month = view.getmSelMonth();
                        monthDateView = this.monthDateView;

                        int day = monthDateView.getmSelDay();
                        listener.onDateSelected(year, month, day);
                    }
                    break;
                default:
                    return;
            }

            // Reached only from the close and OK cases, after the callback has run.
            this.dismissDialog();
        }
    }
}
