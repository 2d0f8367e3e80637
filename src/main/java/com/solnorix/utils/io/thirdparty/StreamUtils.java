package com.solnorix.utils.io.thirdparty;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Stream utility.
 */
public final class StreamUtils {
    /**
     * Falls back to "\n" when the property is unset.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /**
     * Convert a stream to string.
     * @param input stream
     * @param encoding for read input stream
     * @return string
     */
    public static String readToString(final InputStream input, final Charset encoding) throws IOException {
        // The input stream is read to its end but not closed; the caller owns it.
        final StringWriter writer = new StringWriter();

        copyStream(input, writer, encoding);

        return writer.toString();
    }

    /**
     * Convert a stream to string.
     * @param input stream
     * @param encoding for read input stream
     * @return string
     */
    public static String readToString(InputStream input, String encoding) throws IOException {
        // Charset.forName throws for an unknown or illegal charset name.
        return readToString(input, Charset.forName(encoding));
    }

    /**
     * Copies stream, fast.
     * @param input stream
     * @param output writer
     * @param encoding for read/write stream
     */
    public static void copyStream(final InputStream input,
                                  final Writer output, Charset encoding) throws IOException {
        // The reader is not closed, so input stays open after the copy.
        final Reader in = new InputStreamReader(input, encoding);
        copyClamped(in, output);
    }

    /**
     * Copies stream, fast.
     * @param input stream
     * @param output writer
     * @return if exceed, the returned value will be negative
     */
    public static int copyClamped(final Reader input,
                                  final Writer output) throws IOException {
        final long result = copyBuffered(input, output);
        // Counts above Integer.MAX_VALUE give -1; e.g. copying 3,000,000,000 chars returns -1. The
        // count is in chars, not bytes.
        if (result > Integer.MAX_VALUE) {
            return -1;
        } else {
            return (int) result;
        }
    }

    /**
     * Copies stream, fast.
     * @param input stream
     * @param output writer
     * @return the real count we read
     */
    public static long copyBuffered(final Reader input, final Writer output) throws IOException {
        // use buffers, allow the writer to optimise too
        final char[] buffer = new char[8192];
        return copyLong(input, output, buffer);
    }

    /**
     * Copies stream.
     * @param input stream
     * @param output writer
     * @param buffer for read/write stream
     * @return the real count we read
     */
    public static long copyLong(final Reader input, final Writer output, char[] buffer)
            throws IOException {
        long count = 0;
        int n = 0;
        // Loops until read returns -1; the writer is neither flushed nor closed here.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

}
