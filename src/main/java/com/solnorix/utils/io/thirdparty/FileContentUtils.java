/*
 * Reads a whole file as text through StreamUtils and always closes the stream.
 */
package com.solnorix.utils.io.thirdparty;

import com.solnorix.utils.io.SharedPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileContentUtils {
    private FileContentUtils() {
    }

    /**
     * The file's whole content as UTF-8 text.
     */
    public static String readString(File file) throws IOException {
        // Opened before the try, so a file that cannot be opened throws with nothing to close.
        InputStream input = new FileInputStream(file);
        try {
            return StreamUtils.readToString(input, "UTF-8");
        } finally {
            // Close errors are dropped, so any error from reading is the one that gets thrown.
            SharedPrefs.closeQuietly(input);
        }
    }
}
