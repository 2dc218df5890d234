package com.dornezo.refuseclas;

import com.ymsc.tool.R;

/**
 * Styleable attribute arrays read by the custom views.
 */
public final class StyleAttrs {
    /** ClockView's attributes, in the index order its constructor reads them. */
    public static final int[] clockViewAttrs = R.styleable.ClockView;

    private StyleAttrs() {
    }
}
