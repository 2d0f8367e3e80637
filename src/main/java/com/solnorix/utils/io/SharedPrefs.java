/*
 * Holds closeQuietly, which closes any Closeable and swallows only IOException. A null argument
 * does nothing, and runtime exceptions still propagate.
 */
package com.solnorix.utils.io;

import java.io.Closeable;
import java.io.IOException;

public final class SharedPrefs {
    private SharedPrefs() {
    }

    /**
     * Closes the stream, if any, ignoring a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the stream is no longer used
            }
        }
    }
}
