/*
 * Exposes the SearchBar attribute array from the generated R class under the plug-in's own
 * package, so its custom views read their styled attributes by the indices listed on the field.
 */
package com.solnorix.plugin.employeeservice;

import com.solnorix.phantom.plugin.employeeservice.R;

/**
 * Attribute sets the plug-in's custom views read by index.
 */
public final class PluginStyles {
    private PluginStyles() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /**
         * 0 input background, 1 button background, 2 bar colour, 3 hint colour, 4 hint, 5 text
         * colour, 6 text size, 7 input type, 8 button visibility.
         */
        public static final int[] SearchBar = R.styleable.SearchBar;
    }
}
