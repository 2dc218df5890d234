/*
 * Inflates a title bar layout into this LinearLayout and offers setters for the title text, its
 * colour, the bar background and the back action. Until setBackPressListener supplies a listener,
 * clicks on the back area go to a BackClickListener built with the constructing context. The
 * colour setters parse strings with Color.parseColor, which throws IllegalArgumentException for
 * unrecognised values.
 */
package com.dornezo.refuseclas.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ymsc.tool.R;

/**
 * 自定义标题栏
 */
public final class MyTitleBar extends LinearLayout {

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /** 子类控件 */
    private RelativeLayout backLayout;

    public View mView;
    private ImageView backIcon;

    private TextView titleTextView;

    private void initViews(Context context) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so the lookup searches the
        // just-attached layout for R.id.view.
        View mView = mInflater.inflate(R.layout.my_title_bar, this, true).findViewById(R.id.view);

        this.mView = mView;
        backIcon = mView.findViewById(R.id.iv_back);
        backLayout = mView.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new BackClickListener(context));

        titleTextView = mView.findViewById(R.id.tv_title);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    public final View getMView() {
        return mView;
    }

    public final void setMView(View mView) {
        this.mView = mView;
    }

    /** 设置返回键监听 */
    public final void setBackPressListener(View.OnClickListener onClickListener) {
        // A null listener, or a layout without the back icon, keeps the default back listener.
        if (onClickListener != null && backIcon != null) {
            backIcon.setOnClickListener(onClickListener);
            backLayout.setOnClickListener(onClickListener);
        }
    }

    /** 设置标题栏文字 */
    public final void setTitleText(String title) {
        titleTextView.setText(title);
    }

    /** 设置标题栏背景颜色 */
    public final void setBackgroundColor(String color) {
        // Colours the inflated child view rather than this layout, and overloads View's int
        // version.
        mView.setBackgroundColor(Color.parseColor(color));
    }

    /** 设置标题栏文字颜色 */
    public final void setTitleTextColor(String color) {
        titleTextView.setTextColor(Color.parseColor(color));
    }
}
