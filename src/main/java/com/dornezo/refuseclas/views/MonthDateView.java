/*
 * Draws one month as a seven-by-six grid of day numbers and holds the selected date, with today's
 * date fixed at construction. Every change of selection, from setSelectedDate, the month arrows or
 * a tap, goes through setSelectedDate, which refreshes the optional text views and redraws.
 * Drawing and hit-testing share one cell index, first-day column plus day minus one, so a tap maps
 * back to the number drawn there.
 */
package com.dornezo.refuseclas.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The day grid of one month, weeks from Sunday, six rows. It opens on today's month with today
 * selected; a tap on a day selects it. Months are zero-based, as in Calendar.
 */
public class MonthDateView extends View {
    private static final int SELECTED_COLOR = Color.parseColor("#4D8AE6");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Today's date, read once; it only marks today's number when the shown month is today's month.
     */
    private final int mCurrYear;
    private final int mCurrMonth;
    private final int mCurrDay;
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private TextView dateView;
    private TextView weekView;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        mCurrYear = mSelYear = calendar.get(Calendar.YEAR);
        mCurrMonth = mSelMonth = calendar.get(Calendar.MONTH);
        mCurrDay = mSelDay = calendar.get(Calendar.DATE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The selected date goes to dateView and its weekday to weekView, now and on every change.
     */
    public void setDateTextViews(TextView dateView, TextView weekView) {
        this.dateView = dateView;
        this.weekView = weekView;
        setDateText();
    }

    /**
     * Stores the day as given, so callers pass a day that exists in that month; the text views
     * update before invalidate schedules the redraw.
     */
    public void setSelectedDate(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        setDateText();
        invalidate();
    }

    /**
     * Previous month; the selected day is kept within its length.
     */
    public void onLeftClick() {
        moveMonth(-1);
    }

    /**
     * Next month; the selected day is kept within its length.
     */
    public void onRightClick() {
        moveMonth(1);
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    /**
     * The target month is taken from day 1, then the old day is clamped to its length: 31 January
     * 2025 plus one gives February 2025, maximum 28, so day 28.
     */
    private void moveMonth(int step) {
        Calendar calendar = firstOfMonth();
        calendar.add(Calendar.MONTH, step);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        setSelectedDate(year, month, Math.min(mSelDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Column of the month's first day: 0 for Sunday.
     */
    private int firstDayColumn() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one.
        return firstOfMonth().get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The first day of the selected month.
     */
    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelYear, mSelMonth, 1);
        return calendar;
    }

    private void setDateText() {
        if (dateView != null) {
            dateView.setText(mSelYear + "年" + (mSelMonth + 1) + "月" + mSelDay + "日");
        }
        if (weekView != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mSelYear, mSelMonth, mSelDay);
            weekView.setText("星期" + WeekDayView.WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = getWidth() / 7f;
        float rowHeight = getHeight() / 6f;
        int first = firstDayColumn();
        int days = daysInMonth();
        boolean currentMonth = mSelYear == mCurrYear && mSelMonth == mCurrMonth;
        for (int day = 1; day <= days; day++) {
            // Example: a month starting on Wednesday has first = 3, so day 10 is cell 12, column 5
            // of row 1, and x, y are that cell's centre.
            int cell = first + day - 1;
            float x = columnWidth * (cell % 7 + 0.5f);
            float y = rowHeight * (cell / 7 + 0.5f);
            // The selected day's white number sits on a filled circle, and that takes precedence
            // over today's highlight.
            if (day == mSelDay) {
                paint.setColor(SELECTED_COLOR);
                canvas.drawCircle(x, y, Math.min(columnWidth, rowHeight) * 0.45f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(currentMonth && day == mCurrDay ? SELECTED_COLOR : Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Uses the cell size of onDraw and inverts its cell formula; a tap on a blank cell
            // before day 1 or after the last day yields a day out of range and is ignored.
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * 6 / getHeight());
            int day = row * 7 + column - firstDayColumn() + 1;
            if (column >= 0 && column < 7 && day >= 1 && day <= daysInMonth()) {
                setSelectedDate(mSelYear, mSelMonth, day);
            }
        }
        // Returning true claims the gesture from ACTION_DOWN on, which is what lets the later
        // ACTION_UP arrive.
        return true;
    }
}
