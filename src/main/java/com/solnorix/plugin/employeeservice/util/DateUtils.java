package com.solnorix.plugin.employeeservice.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");

    // 半月，不是 Calendar 自带的字段
    private static final int SEMI_MONTH = 1001;

    // modify 的处理方式
    private static final int TRUNCATE = 0;
    private static final int ROUND = 1;
    private static final int CEILING = 2;

    public static Date addMonths(Date date, int amount) {
        return add(date, Calendar.MONTH, amount);
    }

    public static Date addDays(Date date, int amount) {
        return add(date, Calendar.DATE, amount);
    }

    /**
     * Uses the default calendar and time zone. Month arithmetic clamps the day, e.g. Jan 31 plus
     * one month gives the last day of February.
     */
    public static Date add(Date date, int field, int amount) {
        if (date == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(field, amount);
        return c.getTime();
    }

    /**
     * Zeroes every field below the given one in the default time zone. Example: 14:37:12.345
     * truncated to DATE gives 00:00:00.000 the same day; truncated to MONTH it gives midnight on
     * the first.
     */
    public static Date truncate(Date date, int field) {
        if (date == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar gval = Calendar.getInstance();
        gval.setTime(date);
        modify(gval, field, TRUNCATE);
        return gval.getTime();
    }

    /**
     * Small fields are removed from the epoch value first. Larger fields are then cleared with
     * Calendar.set, group by group in CALENDAR_FIELD_GROUPS order, until the group holding the
     * requested field is reached.
     */
    private static void modify(Calendar val, int field, int modType) {
        // Rejects years so large that the millisecond arithmetic below would lose accuracy.
        if (val.get(Calendar.YEAR) > 280000000) {
            throw new ArithmeticException("Calendar value too large for accurate calculations");
        }
        
        if (field == Calendar.MILLISECOND) {
                return;
        }
        // Milliseconds, seconds and minutes are subtracted directly. Example: 10:15:42.300 becomes
        // 10:00:00.000 after this block when the field is HOUR_OF_DAY or larger.
        final Date date = val.getTime();
            long time = date.getTime();
            boolean done = false;

            // truncate milliseconds
            int millisecs = val.get(Calendar.MILLISECOND);
            // truncate always passes TRUNCATE, so from this class each of these steps always
            // subtracts.
            if (modType == TRUNCATE || millisecs < 500) {
                time = time - millisecs;
            }
            // For SECOND only milliseconds are removed; done stops the later subtractions.
            if (field == Calendar.SECOND) {
                done = true;
            }

            // truncate seconds
            int seconds = val.get(Calendar.SECOND);
            if (!done && (modType == TRUNCATE || seconds < 30)) {
                time = time - (seconds * 1000L);
            }
            if (field == Calendar.MINUTE) {
                done = true;
            }

            // truncate minutes
            int minutes = val.get(Calendar.MINUTE);
            if (!done && (modType == TRUNCATE || minutes < 30)) {
                time = time - (minutes * 60000L);
            }

            // reset time
            if (date.getTime() != time) {
                date.setTime(time);
                val.setTime(date);
            }
        
        boolean roundUp = false;
        // Walk groups from smallest to largest, clearing each group's first field, and stop at the
        // group that contains the requested field.
        for (int i = 0; i < CALENDAR_FIELD_GROUPS.length; i++) {
            for (int j = 0; j < CALENDAR_FIELD_GROUPS[i].length; j++) {
                if (CALENDAR_FIELD_GROUPS[i][j] == field) {
                    //This is our field... we stop looping
                    if (modType == CEILING || (modType == ROUND && roundUp)) {
                        if (field == SEMI_MONTH) {
                            //This is a special case that's hard to generalize
                            //If the date is 1, we round up to 16, otherwise
                            //  we subtract 15 days and add 1 month
                            if (val.get(Calendar.DATE) == 1) {
                                val.add(Calendar.DATE, 15);
                            } else {
                                val.add(Calendar.DATE, -15);
                                val.add(Calendar.MONTH, 1);
                            }
                        } else if (field == Calendar.AM_PM) {
                            // This is a special case
                            // If the time is 0, we round up to 12, otherwise
                            //  we subtract 12 hours and add 1 day
                            if (val.get(Calendar.HOUR_OF_DAY) == 0) {
                                val.add(Calendar.HOUR_OF_DAY, 12);
                            } else {
                                val.add(Calendar.HOUR_OF_DAY, -12);
                                val.add(Calendar.DATE, 1);
                            }
                        } else {
                            //We need at add one to this field since the
                            //  last number causes us to round up
                            val.add(CALENDAR_FIELD_GROUPS[i][0], 1);
                        }
                    }
                    return;
                }
            }
                    //We have various fields that are not easy roundings
            int offset = 0;
            boolean offsetSet = false;
             //These are special types of fields that require different rounding rules
            switch (field) {
                case SEMI_MONTH:
                    // Days 1 to 15 give offsets 0 to 14 and days from the 16th count from the
                    // 16th. Example: the 20th gives offset 4, so clearing lands on the 16th.
                    if (CALENDAR_FIELD_GROUPS[i][0] == Calendar.DATE) {
                        //If we're going to drop the DATE field's value,
                        //  we want to do this our own way.
                        //We have a little bit odd special case logic because
                        //  SEMI_MONTH has strange rules (i.e. 15 is a special
                        //  number)
                        offset = val.get(Calendar.DATE)-1;
                        if (offset>=15){
                            offset -= 15;
                        }
                        roundUp = offset > 7;
                        offsetSet = true;
                    }
                    break;
                case Calendar.AM_PM:
                    // Hours 12 to 23 keep noon. Example: 15:00 gives offset 3 and lands on 12:00.
                    if (CALENDAR_FIELD_GROUPS[i][0] == Calendar.HOUR_OF_DAY) {
                        //If we're going to drop the HOUR field's value,
                        //  we want to do this our own way.
                        offset = val.get(Calendar.HOUR_OF_DAY);
                        if (offset >= 12) {
                            offset -= 12; 
                        }
                        roundUp = offset >= 6;
                        offsetSet = true;
                    }
                    break;
            }
            // Other fields clear to their actual minimum, e.g. DATE to 1, HOUR_OF_DAY to 0, MONTH
            // to JANUARY.
            if (!offsetSet) {
                int min = val.getActualMinimum(CALENDAR_FIELD_GROUPS[i][0]);
                int max = val.getActualMaximum(CALENDAR_FIELD_GROUPS[i][0]);
                //Calculate the offset from the minimum allowed value
                offset = val.get(CALENDAR_FIELD_GROUPS[i][0]) - min;
                //Set roundUp if this is more than half the range
                    roundUp = offset > ((max-min)/2);
                }
            //We need to remove this field
            if (offset != 0) { 
                    val.set(CALENDAR_FIELD_GROUPS[i][0], val.get(CALENDAR_FIELD_GROUPS[i][0]) - offset);
                }
            }
            // Reached only when the field is in no group, e.g. DAY_OF_WEEK.
            throw new IllegalArgumentException("The field " + field + " is not supported");
    }

    /**
     * Order matters: modify clears rows from first to last, so each row must hold a larger unit
     * than the one before. Only the first field of a row is cleared; the others are aliases that
     * stop the walk at that row.
     */
    private static final int[][] CALENDAR_FIELD_GROUPS = {
    {Calendar.MILLISECOND}, {Calendar.SECOND}, {Calendar.MINUTE},
    {Calendar.HOUR_OF_DAY, Calendar.HOUR}, {Calendar.DATE, Calendar.DAY_OF_MONTH, Calendar.AM_PM},
    {Calendar.MONTH, SEMI_MONTH},
    {Calendar.YEAR},
    {Calendar.ERA}};
}
