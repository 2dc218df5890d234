/*
 * Lets the user drag a list item sideways to uncover a menu, then settles the item fully open or
 * fully closed when the finger lifts. onInterceptTouchEvent records the touched item on each down
 * and measures its menu width. It takes over the gesture once the movement is fast or far enough
 * and mostly horizontal. onTouchEvent then scrolls that item's content within the menu width and,
 * on release, starts the scroller, whose steps computeScroll applies frame by frame.
 */
package com.dornezo.refuseclas.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动删除的RecyclerView
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * recyclerview中的第几个item被滑动了
     */
    private int touchedPosition;
    /**
     * 按下的X坐标值
     */
    private float downX;
    /**
     * 按下的Y坐标值
     */
    private float downY;
    /**
     * 上一次触摸事件的X坐标值
     */
    private float lastX;
    /**
     * 是否正在滑动
     */
    private boolean isSliding;
    /**
     * 是否足够判断为滑动的阈值-单位
     */
    private int touchSlop;
    /**
     * 获取VelocityTracker对象(速度追踪器), 用于检测速度
     */
    private VelocityTracker velocityTracker;
    /**
     * 当前滑动的item条目
     */
    private ViewGroup currentItemView;
    /**
     * 该currentItemView对应的菜单layout的宽度
     */
    private int menuWidth;
    /**
     * Scratch rectangle that pointToPosition reuses for each child's hit bounds, created on first
     * use so hit tests allocate nothing per event.
     */
    private Rect childRect;
    /**
     * Animates the settle of currentItemView's horizontal offset after release; computeScroll
     * copies each step onto that item.
     */
    private Scroller scroller;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * 添加用户的速度跟踪器
     */
    private void addVelocityTracker(MotionEvent event) {
        // Obtained lazily because recycleVelocityTracker nulls the field, so the first event after
        // a release gets a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    public void computeScroll() {
        // Runs while drawing; invalidate asks for another frame, so the animation keeps stepping
        // until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            currentItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // 添加速度检测
        addVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops an unfinished settle, so the item stays at its current offset
                // and the next drag starts from there.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;
                touchedPosition = pointToPosition(x, y);
                // Touch outside every item: touchedPosition stays -1, which also keeps
                // onTouchEvent from sliding anything.
                if (touchedPosition == -1) {
                    return super.onInterceptTouchEvent(ev);
                }
                // 获取到当前触摸的条目
                ViewGroup itemView = (ViewGroup) getChildAt(touchedPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                // The child index is the adapter position minus the first visible position, e.g.
                // position 7 with 5 first visible is child 2. An item left open earlier is snapped
                // shut when a different one is touched.
                if (currentItemView != null && itemView != currentItemView && currentItemView.getScrollX() != 0) {
                    // 当前生效的itemView的状态未还原
                    currentItemView.scrollTo(0, 0);
                }
                currentItemView = itemView;
                // Only an item with exactly two children can slide: the second is the menu and its
                // width is the largest offset; -1 turns off both dragging and settling.
                if (currentItemView.getChildCount() == 2) {
                    menuWidth = currentItemView.getChildAt(1).getWidth();
                } else {
                    menuWidth = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Velocities are in pixels per second. The gesture is taken over for a mostly
                // horizontal fling above 600 px/s, or for horizontal travel of at least touchSlop
                // that beats vertical travel (slop 8, dx 20, dy 5 takes over). Returning true
                // sends the rest of the gesture to onTouchEvent.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSliding = true;
                    return true;
                }
                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releases the tracker when a gesture ends without being taken over.
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles events here only for a gesture taken over as a slide on an actual item.
        if (isSliding && touchedPosition != -1) {
            float endX = event.getX();
            addVelocityTracker(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (menuWidth == -1) {
                        break;
                    }
                    // dX is positive when the finger moves left, which scrolls the content left to
                    // uncover the menu. A step is applied only if the new offset stays within (0,
                    // menuWidth]: with menuWidth 200, scrollX 190 and dX 20 the result is 210, so
                    // the step is dropped. lastX advances either way.
                    float dX = lastX - endX;
                    if ((currentItemView.getScrollX() + dX <= menuWidth) && ((currentItemView.getScrollX() + dX) > 0)) {
                        currentItemView.scrollBy((int) dX, 0);
                    }
                    lastX = endX;
                    break;
                // A cancelled gesture settles and resets like a release.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (menuWidth != -1) {
                        // X轴滑动的距离
                        int scrollX = currentItemView.getScrollX();
                        // A leftward fling below -600 px/s opens the item and a rightward one at
                        // 600 or more closes it. Otherwise the nearer end wins: with menuWidth 200
                        // and scrollX 120 (at least 100) it opens, animating 80 px over 80 ms,
                        // since the duration in ms equals the distance.
                        velocityTracker.computeCurrentVelocity(1000);
                        if ((velocityTracker.getXVelocity() < -600.0f)) {
                            scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                        } else if (velocityTracker.getXVelocity() >= 600) {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else {
                            if (scrollX >= menuWidth / 2) {
                                scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0, Math.abs(menuWidth - scrollX));
                            } else {
                                scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                            }
                        }
                        // Triggers a draw so computeScroll starts running the animation.
                        invalidate();
                    }
                    // Clears the slide state so the next gesture has to be detected again in
                    // onInterceptTouchEvent.
                    menuWidth = -1;
                    isSliding = false;
                    touchedPosition = -1;
                    recycleVelocityTracker();
                    break;
                default:
                    break;
            }
            // Consumes every event of a slide so the list itself does not scroll.
            return true;
        } else {
            // Any event outside a slide snaps an open item shut without animation.
            closeMenu();
            recycleVelocityTracker();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (currentItemView != null && currentItemView.getScrollX() != 0) {
            currentItemView.scrollTo(0, 0);
        }
    }

    /**
     * 通过坐标判断recyclerview是哪个子条目被点击啦
     */
    public int pointToPosition(int x, int y) {
        // Needs a LinearLayoutManager for the cast. Children are scanned from last to first, so
        // the topmost drawn child wins. Hit rects are in this view's coordinates, like the event's
        // x and y. The result is first visible position plus index, or -1.
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = childRect;
        if (frame == null) {
            frame = childRect = new Rect();
        }
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return -1;
    }

    /**
     * 释放资源
     */
    public void recycleVelocityTracker() {
        // Returns the tracker to the pool; nulling it makes addVelocityTracker obtain a new one
        // instead of reusing a recycled one.
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
