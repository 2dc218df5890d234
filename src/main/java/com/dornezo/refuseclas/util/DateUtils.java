/*
 * Parses dates from text, turning a failed parse into an unchecked exception.
 */
package com.dornezo.refuseclas.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Parses a yyyy-MM-dd date at local midnight.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            // Callers see malformed input as IllegalArgumentException with the ParseException as
            // its cause.
            throw new IllegalArgumentException(e);
        }
    }
}
