/*
 * UTF-8 text file helpers that log I/O errors rather than throwing them. The two-argument write
 * appends, clear truncates the file by writing an empty string without appending, and read returns
 * the whole content or an empty string on failure.
 */
package com.solnorix.plugin.employeeservice.util;

import com.solnorix.utils.Logger;
import com.solnorix.utils.io.thirdparty.FileContentUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FileUtil {

    public static void write(String filePath, String data) {
        write(filePath, data, true);
    }

    public static void write(String filePath, String data, boolean append) {
        BufferedWriter writer = null;
        try {
            // FileOutputStream creates the file if it is missing; with append set to false it
            // replaces any existing content.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, append), "UTF-8"));
            writer.write(data);

        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            try {
                // If the stream could not be opened, writer is still null here, and the resulting
                // NullPointerException is caught and logged as well.
                writer.close();

            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    public static String read(String filePath) {

        File file = new File(filePath);
        String content = "";
        try {
            content = FileContentUtils.readString(file);
        } catch (IOException e) {
            Logger.logError(e);
        }
        // An empty result may mean an empty file or a failed read; callers cannot tell which.
        return content;
    }

    public static void clear(String filePath) {
        write(filePath, "", false);
    }
}
