package com.meituan.android.mrn.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Debug log of the MRN container.
 */
public final class LogUtils {

    private static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    /** Gets the device log's lines of one tag at one level (for example "E"). */
    public interface LogCallback {
        void onLog(String message);
    }

    /**
     * Reads what the device log holds for {@code tag} at {@code level} and above, and hands it to
     * the callback. Throws when the log can't be read.
     */
    public void fetchLog(String tag, String level, LogCallback callback) throws IOException {
        Process process = new ProcessBuilder("logcat", "-d", "-s", tag + ":" + level).redirectErrorStream(true).start();
        InputStream input = process.getInputStream();
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            callback.onLog(output.toString("UTF-8"));
        } finally {
            StreamUtils.closeQuietly(input);
            process.destroy();
        }
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
