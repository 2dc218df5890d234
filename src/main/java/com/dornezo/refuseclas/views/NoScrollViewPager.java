/*
 * Stops swipe paging: scrollDisabled is fixed at true, so both touch methods return false and the
 * pager neither intercepts nor consumes touches, leaving them to children. Pages change only
 * through setCurrentItem, whose one-argument form jumps without animation.
 */
package com.dornezo.refuseclas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {

    /**
     * 是否禁止滑动
     */
    private final boolean scrollDisabled = true;


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {

        return scrollDisabled ? false : super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {

        return scrollDisabled ? false : super.onTouchEvent(arg0);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
