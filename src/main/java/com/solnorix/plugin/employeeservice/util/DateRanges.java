/*
 * Date helpers that return midnight boundaries in the default time zone for today, yesterday, this
 * and last week, and this and last month, built on DateUtils truncate and add. The end methods
 * return midnight at the start of the last day, not the last moment of it.
 */
package com.solnorix.plugin.employeeservice.util;

import java.util.Calendar;
import java.util.Date;

public final class DateRanges extends DateUtils {

    public static Date today() {
        return truncate(new Date(), Calendar.DATE);
    }

    public static Date startOfToday() {
        Date today = today();
        // Adding zero days returns a new Date equal to today().
        return addDays(today, 0);
    }

    public static Date yesterday() {
        return addDays(startOfToday(), -1);
    }

    public static Date startOfLastMonth() {
        Date thisMonth = truncate(new Date(), Calendar.MONTH);
        return addMonths(thisMonth, -1);
    }

    public static Date endOfLastMonth() {
        Date lastMonth = startOfLastMonth();
        // Example: run in March, one month after February 1 is March 1, and one day back gives the
        // last day of February at 00:00.
        return addDays(addMonths(lastMonth, 1), -1);
    }

    public static Date startOfWeek() {
        Calendar calendar = Calendar.getInstance();
        // With Sunday as the first day of the week, setting DAY_OF_WEEK to Sunday moves to the
        // Sunday of the current week, so a Wednesday gives the preceding Sunday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return truncate(calendar.getTime(), Calendar.DATE);
    }

    public static Date endOfWeek() {
        Date startOfWeek = startOfWeek();
        // Saturday of the same week at 00:00.
        return addDays(startOfWeek, 6);
    }

    public static Date startOfLastWeek() {
        return addDays(startOfWeek(), -7);
    }

    public static Date endOfLastWeek() {
        return addDays(startOfLastWeek(), 6);
    }

    public static Date startOfMonth() {
        return truncate(new Date(), Calendar.MONTH);
    }

    public static Date endOfMonth() {
        // Last day of the current month at midnight, e.g. April 30 at 00:00.
        return addDays(addMonths(startOfMonth(), 1 ), -1);
    }
}
