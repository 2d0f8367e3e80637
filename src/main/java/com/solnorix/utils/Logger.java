/*
 * Static facade that forwards each log call to the delegate in impl. When no delegate is set and
 * fallbackEnabled is true, it uses LogDelegate.DEFAULT, and otherwise it drops the call. Both
 * fields are shared static state read on every call, and with their initial values nothing is
 * logged. Overloads lacking a Throwable pass null, and those lacking a tag pass an empty string.
 */
package com.solnorix.utils;

/**
 * Logger.
 */
public final class Logger {
    /**
     * Takes precedence over the fallback whenever it is non-null.
     */
    private static LogDelegate impl = null;
    /**
     * Consulted only when impl is null.
     */
    private static boolean fallbackEnabled = false;

    @Deprecated
    public static void logError(final String tag, final String message, final Throwable t) {
        if (null != impl) {
            // The delegate takes the throwable before the message, the reverse of this method's
            // parameter order.
            impl.error(tag, t, message);
        } else if (fallbackEnabled) {
            LogDelegate.DEFAULT.error(tag, t, message);
        }
    }

    public static void logInfo(final String tag, final String message) {
        if (null != impl) {
            impl.info(tag, message);
        } else if (fallbackEnabled) {
            LogDelegate.DEFAULT.info(tag, message);
        }
    }

    public static void logError(final String tag, final String messageFormat, final Object... args) {
        logError(tag, null, messageFormat, args);
    }

    public static void logError(final String tag, final Throwable t, final String messageFormat, final Object... args) {
        if (null != impl) {
            impl.error(tag, t, messageFormat, args);
        } else if (fallbackEnabled) {
            LogDelegate.DEFAULT.error(tag, t, messageFormat, args);
        }
    }

    public static void logError(final Throwable t) {
        // Uses an empty tag and an empty format, so only the throwable carries information.
        logError("", t, "");
    }

    public static void logDebug(final String tag, final String message) {
        if (null != impl) {
            impl.debug(tag, message);
        } else if (fallbackEnabled) {
            LogDelegate.DEFAULT.debug(tag, message);
        }
    }

    public static void logDebug(final String message) {
        logDebug("", message);
    }

    public static void logVerbose(final String tag, final String message) {
        if (null != impl) {
            impl.verbose(tag, message);
        } else if (fallbackEnabled) {
            LogDelegate.DEFAULT.verbose(tag, message);
        }
    }

    public static void logDebug(final String tag, final String messageFormat, final Object... args) {
        logDebug(tag, null, messageFormat, args);
    }

    public static void logDebug(final String tag, final Throwable t, final String messageFormat, final Object... args) {
        if (null != impl) {
            impl.debug(tag, t, messageFormat, args);
        } else if (fallbackEnabled) {
            LogDelegate.DEFAULT.debug(tag, t, messageFormat, args);
        }
    }
}
