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
        default void onLog(String message) {
        }

        /** The log was written out. */
        default void onFinish() {
        }

        /** Whether the collection goes on (checked before each read). */
        default boolean shouldContinue(String taskId) {
            return true;
        }

        default void onError(Throwable err) {
        }
    }

    /**
     * Writes what the device log holds ({@code tag} at {@code level} and above; all of it for a
     * null tag) into {@code file}, then tells the callback; a log that can't be read is its error.
     */
    public static void collectLogs(String tag, String level, java.io.File file, LogCallback callback) {
        String taskId = String.valueOf(file);
        if (!callback.shouldContinue(taskId)) {
            return;
        }
        try {
            java.util.List<String> command = new java.util.ArrayList<>(java.util.Arrays.asList("logcat", "-d"));
            if (tag != null) {
                command.add("-s");
                command.add(tag + ":" + (level == null ? "V" : level));
            } else if (level != null) {
                command.add("*:" + level);
            }
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            file.getParentFile().mkdirs();
            if (!StreamUtils.copyToFile(process.getInputStream(), file)) {
                throw new IOException("can't write " + file);
            }
            callback.onFinish();
        } catch (IOException e) {
            callback.onError(e);
        }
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
