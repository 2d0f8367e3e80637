package com.prolificinteractive.materialcalendarview.a;

import android.support.annotation.NonNull;

/**
 * The constant a is one shared c instance, created when this interface is initialized.
 */
public interface e {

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
    String a(@NonNull com.prolificinteractive.materialcalendarview.b day);

}
