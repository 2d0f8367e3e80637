/*
 * Puts the log sink behind five level methods. DEFAULT maps each level to the matching
 * android.util.Log call and formats messages only when arguments are given.
 */
package com.solnorix.utils;

import android.util.Log;

/**
 * Where Logger writes; DEFAULT writes to android.util.Log.
 */
public interface LogDelegate {

    LogDelegate DEFAULT = new LogDelegate() {
        @Override
        public void error(String tag, Throwable t, String messageFormat, Object... args) {
            Log.e(tag, format(messageFormat, args), t);
        }

        @Override
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void debug(String tag, Throwable t, String messageFormat, Object... args) {
            Log.d(tag, format(messageFormat, args), t);
        }

        @Override
        public void verbose(String tag, String message) {
            Log.v(tag, message);
        }

        private String format(String messageFormat, Object... args) {
            // With no arguments the text is used as is, so a '%' in it needs no escaping. With
            // arguments, ("id %d", 7) gives "id 7", and a pattern that does not fit its arguments
            // makes String.format throw.
            return args == null || args.length == 0 ? messageFormat : String.format(messageFormat, args);
        }
    };

    void error(String tag, Throwable t, String messageFormat, Object... args);

    void info(String tag, String message);

    void debug(String tag, String message);

    void debug(String tag, Throwable t, String messageFormat, Object... args);

    void verbose(String tag, String message);
}
