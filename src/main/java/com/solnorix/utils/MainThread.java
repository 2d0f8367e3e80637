package com.solnorix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Helper class for doing work on the main thread.
 */
public final class MainThread {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final long mainThreadId = mainHandler.getLooper().getThread().getId();

    /**
     * Always posts, so r runs later even when called on the main thread.
     */
    public static void runOnMainThread(final Runnable r) {
        mainHandler.post(r);
    }

}
