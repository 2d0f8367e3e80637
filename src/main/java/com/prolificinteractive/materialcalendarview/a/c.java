package com.prolificinteractive.materialcalendarview.a;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A day formatter that formats the day using DateFormat, using the format "d". This will format the
 * day to be the day of the month. Following the same number pattern as {@link java.util.Calendar#DAY_OF_MONTH}.
 */
public class c implements e {

    /**
     * Built once with the default locale, so a later locale change does not affect an existing
     * instance.
     */
    private final DateFormat formatter;

    public c() {
        // Pattern "d" gives the day of the month without a leading zero, so the 5th prints "5".
        this.formatter = new SimpleDateFormat("d", Locale.getDefault());
    }

    @NonNull
    @Override
    public String format(@NonNull com.prolificinteractive.materialcalendarview.CalendarDay day) {
        return formatter.format(day.getDate());
    }
}
