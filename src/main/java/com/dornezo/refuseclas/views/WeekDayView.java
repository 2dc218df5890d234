/*
 * Draws the seven weekday names in columns a seventh of the width, like MonthDateView's, so each
 * name sits over its day column; WEEK_NAMES also supplies MonthDateView's weekday label.
 */
package com.dornezo.refuseclas.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of weekday names above MonthDateView, Sunday first.
 */
public class WeekDayView extends View {
    static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text size in sp.
     */
    private int mWeekSize = 14;

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmWeekSize(int mWeekSize) {
        this.mWeekSize = mWeekSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converted from sp on each draw, so a new size from setmWeekSize applies on the redraw
        // its invalidate requests.
        paint.setTextSize(mWeekSize * getResources().getDisplayMetrics().scaledDensity);
        float columnWidth = getWidth() / 7f;
        // Half the height minus half of ascent plus descent centres the text vertically; ascent is
        // negative.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], columnWidth * (i + 0.5f), baseline, paint);
        }
    }
}
