/*
 * A static holder: getContext returns null until init runs, and a later init replaces the stored
 * context.
 */
package com.solnorix.utils;

import android.content.Context;

/**
 * Keeps the plug-in's application context, set once at start-up.
 */
public final class AppContextHolder {

    private static Context sContext;

    private AppContextHolder() {
    }

    public static void init(Context context) {
        // Prefers the application context, which outlives any Activity passed in, and falls back
        // to the given context when that is null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
