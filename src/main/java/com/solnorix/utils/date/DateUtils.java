/*
 * Time helpers that use the default locale and time zone: formatting with a pattern, and the start
 * and end of the current day.
 */
package com.solnorix.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The first millisecond of today.
     */
    public static long todayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last second of today (23:59:59.000).
     */
    public static long todayEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(todayStart());
        // Adding a calendar day, rather than a fixed number of milliseconds, finds the next
        // midnight correctly even on a day with a clock change.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis() - 1000;
    }
}
