/*
 * Writes a file from a stream or from a string, and reads a file into a string, through the
 * library. copyStream copies one stream into another in buffered chunks and can close both ends
 * afterwards.
 */
package com.brareto.utils_standard.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Handed on to utilcodex's FileIOUtils, plus copyStream, which utilcodex lacks. */
public final class FileIOUtils {

    /**
     * copyStream reads at most this many bytes per call.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileIOUtils() {
    }

    public static boolean writeFileFromIS(String filePath, InputStream is) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(filePath, is);
    }

    public static boolean writeFileFromString(File file, String content) {
        return com.blankj.utilcode.util.FileIOUtils.writeFileFromString(file, content);
    }

    public static String readFile2String(String filePath) {
        return com.blankj.utilcode.util.FileIOUtils.readFile2String(filePath);
    }

    /**
     * 把输入流全部写入输出流。
     * A read or write failure is thrown to the caller. With close set, both streams are closed
     * afterwards whether the copy worked or not; otherwise the caller keeps them open.
     */
    public static void copyStream(InputStream is, OutputStream os, boolean close) throws IOException {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 only at the end of the stream. Each chunk writes exactly len bytes,
            // so a 20,000-byte stream read in full buffers is written as 8192, 8192 and 3616.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // Runs only when the loop finishes; a read or write failure skips it.
            os.flush();
        } finally {
            if (close) {
                // The input is closed before the output. A failure closing one neither stops the
                // other from closing nor replaces the copy's own exception.
                closeQuietly(is);
                closeQuietly(os);
            }
        }
    }

    /**
     * Skips null and prints close errors instead of throwing them, so cleanup in a finally block
     * cannot replace an exception already under way.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
