package com.prolificinteractive.materialcalendarview.a;

import android.support.annotation.NonNull;

/**
 * The constant a is one shared c instance, created when this interface is initialized.
 */
public interface e extends com.prolificinteractive.materialcalendarview.format.DayFormatter {

    /**
     * Default day formatter
     */
    e a = new c();

    /**
     * Format a given day as a string
     *
     * @param day day to format as a string
     * @return string for day
     */
    @NonNull
    String format(@NonNull com.prolificinteractive.materialcalendarview.CalendarDay day);

}
