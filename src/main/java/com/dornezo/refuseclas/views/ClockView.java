/*
 * Draws an analog clock by rotating hand bitmaps around the view centre, reading the current time
 * on each draw. onDraw recomputes the content size, draws, then re-arms a one-second Handler
 * message, so the clock redraws every second while attached. onDetachedFromWindow clears that
 * message. setPausedTime freezes the hour and minute hands at given values and hides the second
 * hand. While paused the handler neither invalidates nor re-posts, so ticking stops. Styled
 * attributes are read once in the constructor; the text settings and hand colours and widths are
 * kept in fields.
 */
package com.dornezo.refuseclas.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ymsc.tool.R;

import java.util.Calendar;

public class ClockView extends View {

    private Paint handPaint;
    private Paint textPaint;

    /**
     * Content size minus padding, recomputed on each onDraw before drawClock uses half of each as
     * the rotation centre.
     */
    public int width;
    public int height;


    /*组件属性*/
    int pausedHour;
    int pausedMinute;
    /**
     * Set only by setPausedTime and not cleared in this class. While true, ticks stop
     * invalidating, and drawClock uses pausedHour and pausedMinute and skips the second hand.
     */
    boolean paused;

    public float textSize;
    public int textColor;
    public int hourHandColor;
    public int minuteHandColor;
    public int secondHandColor;
    public float hourHandWidth;
    public float minuteHandWidth;
    public float secondHandWidth;


    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockView(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);

        // Attributes missing from the XML fall back to the defaults given here, in pixels for
        // dimensions, e.g. hand widths 20, 10 and 5. The TypedArray is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClockView);
        float mClockRadius = a.getDimension(R.styleable.ClockView_clockRadius, 400);
        int mClockBackground = a.getColor(R.styleable.ClockView_clockBackground, Color.WHITE);
        float mOuterBorderWidth = a.getDimension(R.styleable.ClockView_clockOuterBorderWidth, 20);
        textSize = a.getDimension(R.styleable.ClockView_clockTextSize, 40);
        textColor = a.getColor(R.styleable.ClockView_clockTextColor, Color.DKGRAY);
        int mHandCircleColor = a.getColor(R.styleable.ClockView_clockHandCircleColor, Color.BLACK);
        int mInnerBorderColor = a.getColor(R.styleable.ClockView_clockInnerBorderColor, Color.RED);
        int mSecondMinuteTickColor = a.getColor(R.styleable.ClockView_clockTickColor, Color.BLACK);
        hourHandColor = a.getColor(R.styleable.ClockView_clockHourHandColor, Color.BLACK);
        minuteHandColor = a.getColor(R.styleable.ClockView_clockMinuteHandColor, Color.BLACK);
        secondHandColor = a.getColor(R.styleable.ClockView_clockSecondHandColor, Color.BLACK);
        hourHandWidth = a.getDimension(R.styleable.ClockView_clockHourHandWidth, 20);
        minuteHandWidth = a.getDimension(R.styleable.ClockView_clockMinuteHandWidth, 10);
        secondHandWidth = a.getDimension(R.styleable.ClockView_clockSecondHandWidth, 5);
        a.recycle();

        handPaint = new Paint();// 指针paint
        handPaint.setAntiAlias(true);
        handPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * EXACTLY keeps the given size. AT_MOST caps it at 400, e.g. wrap_content in a 1080 pixel
     * parent gives 400, in a 300 pixel parent gives 300. UNSPECIFIED gives 400.
     */
    private int measureSize(int measureSpec) {
        int result;
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                // Fill width or height
                result = size;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(400, size);
                break;

            default:
                result = 400;
        }
        return result;
    }


    /**
     * 每秒刷新一次时钟
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 1000 is the tick. The Handler is bound to the Looper of the thread that
            // built the view, so ticks run there.
            if (msg.what == 1000) {
                if (paused)
                    return;
                // 秒针转动最小单位是秒,即每秒动一次
                invalidate();
                // invalidate leads to onDraw, which removes this pending tick and posts its own,
                // so at most one tick is ever queued.
                sendEmptyMessageDelayed(1000, 1000);// 一秒后继续发信息
            }
        }

    };

    private void drawClock(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();

        // 通过系统当前时间得到时，分，秒
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Only hour and minute are replaced; second still comes from the live clock and still
        // feeds the minute angle below.
        if (paused) {
            hour = pausedHour;
            minute = pausedMinute;
        }

        handPaint.setStrokeCap(Paint.Cap.ROUND);

        // 画时针
        canvas.save();
        handPaint.setColor(hourHandColor);
        handPaint.setStrokeWidth(hourHandWidth);
        // Calendar.HOUR runs 0 to 11, so hour 3, minute 30 gives 210/60 = 3.5 hours, and
        // 3.5/12*360 = 105 degrees.
        float degree = ((hour * 60 + minute) / 60.0f) / 12 * 360;
        canvas.rotate(degree, width / 2, height / 2);

        Bitmap hourHandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_hour_hand);
        // Each bitmap is centred on the view centre, and the canvas rotation around that centre
        // turns it.
        canvas.drawBitmap(hourHandBitmap,
                width / 2.0f - hourHandBitmap.getWidth() / 2,
                height / 2.0f - hourHandBitmap.getHeight() / 2, handPaint);
        canvas.restore();

        // 画分针
        canvas.save();
        handPaint.setColor(minuteHandColor);
        handPaint.setStrokeWidth(minuteHandWidth);
        // Minute 15, second 30 gives 930/60 = 15.5 minutes, and 15.5/60*360 = 93 degrees.
        degree = ((minute * 60 + second) / 60.0f) / 60 * 360;
        canvas.rotate(degree, width / 2, height / 2);
        Bitmap minuteHandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_minute_hand);
        canvas.drawBitmap(minuteHandBitmap,
                width / 2.0f - minuteHandBitmap.getWidth() / 2,
                height / 2.0f - minuteHandBitmap.getHeight() / 2, handPaint);
        canvas.restore();

        // 画秒针（暂停时不画）
        canvas.save();
        if (!paused) {
            handPaint.setColor(secondHandColor);
            handPaint.setStrokeWidth(secondHandWidth);
            handPaint.setStyle(Paint.Style.STROKE);
            // Second 45 gives 45/60*360 = 270 degrees.
            degree = (second / 60.0f) * 360;
            canvas.rotate(degree, width / 2, height / 2);
            Bitmap secondHandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_second_hand);
            canvas.drawBitmap(secondHandBitmap,
                    width / 2.0f - secondHandBitmap.getWidth() / 2,
                    height / 2.0f - secondHandBitmap.getHeight() / 2,
                    handPaint);
            canvas.restore();
            // Saving again after the restore keeps saves and restores balanced. The single restore
            // after the centre bitmap then matches whichever save is open, paused or not.
            canvas.save();
        }

        // 中心point
        handPaint.setColor(secondHandColor);
        handPaint.setStrokeWidth(secondHandWidth);
        handPaint.setStyle(Paint.Style.FILL);
        // Drawn last and without rotation, so it sits over the hands at the centre.
        Bitmap centerHandBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sc_clock_center);
        canvas.drawBitmap(centerHandBitmap,
                width / 2.0f - centerHandBitmap.getWidth() / 2,
                height / 2.0f - centerHandBitmap.getHeight() / 2, handPaint);
        canvas.restore();
    }

    /**
     * Does not invalidate; the frozen time appears on the next draw. Hours past 11 wrap, e.g. h =
     * 15 rotates 450 degrees, the same as 3.
     */
    public void setPausedTime(int h, int m) {
        paused = true;
        pausedHour = h;
        pausedMinute = m;
    }

    /**
     * Render the clock
     *
     * @param canvas the canvas on which the clock will be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taken from the measured size on every draw, so a new layout size is picked up before
        // drawClock runs.
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        drawClock(canvas);
        // 只保留一个待处理的刷新消息
        tickHandler.removeMessages(1000);
        tickHandler.sendEmptyMessageDelayed(1000, 1000);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis is sized on its own, so the view can be non-square. For example, an exact 600
        // width with a wrap_content height in a 1000 pixel parent gives 600 by 400.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next draw after attaching again restarts the tick.
        tickHandler.removeMessages(1000);
    }

}
