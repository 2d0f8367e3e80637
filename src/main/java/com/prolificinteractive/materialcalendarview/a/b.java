package com.prolificinteractive.materialcalendarview.a;

import java.util.Calendar;
import java.util.Locale;

/**
 * A week day formatter that works with Calendar, using a calendar for the specific
 * Locale.
 */
public class b implements com.prolificinteractive.materialcalendarview.format.WeekDayFormatter {
    private final Calendar calendar;

    /**
     * The given calendar is kept and changed by every call to format, so its other fields move each
     * time a day name is formatted.
     */
    public b(Calendar calendar) {
        this.calendar = calendar;
    }

    public b() {
        this(com.prolificinteractive.materialcalendarview.CalendarUtils.getInstance());
    }

    /**
     * Passes the given day of the week into the Calendar, then uses the Calendar
     * to get the short display name of that day.
     *
     * @param day Day parameter is an integer between 1 and 7, representing
     *            days of the week.
     * @return The String representing this day of the week.
     */
    @Override
    public CharSequence format(int day) {
        // Only the day-of-week field is set. The name uses Locale.getDefault(), not the calendar's
        // own locale.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT,
                Locale.getDefault());
    }
}
