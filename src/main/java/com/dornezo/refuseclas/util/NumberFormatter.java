/*
 * Formats a double to three decimal places through one shared instance, e.g. 2.0 gives "2.000".
 */
package com.dornezo.refuseclas.util;

public final class NumberFormatter {

    public static final NumberFormatter instance = new NumberFormatter();

    private NumberFormatter() {

    }

    public final String formatToThreeDecimals(double value) {
        return String.format("%.3f", value);
    }
}
