package com.meituan.android.common.locate.provider;

/**
 * The errors met while locating, each with the status code the failed fix carries, kept until the
 * next good fix is reported.
 */
public class SnifferErrorProvider {
    private static final StringBuilder errors = new StringBuilder();
    private static int lastErrorCode = 0;
    private static int regeoFailures = 0;

    public static synchronized void appendError(String error, int code) {
        if (errors.length() > 2048) {
            errors.setLength(0);
        }
        errors.append(code).append(':').append(error).append('|');
        lastErrorCode = code;
    }

    public static synchronized String getErrors() {
        return errors.toString();
    }

    /** The code of the newest error since the last clear, 0 when none. */
    public static synchronized int getLastErrorCode() {
        return lastErrorCode;
    }

    public static synchronized void clear() {
        errors.setLength(0);
        lastErrorCode = 0;
    }

    /** A reverse geocoding worked. */
    public static synchronized void onRegeoSuccess() {
        regeoFailures = 0;
    }

    /** A reverse geocoding failed; kept with the locate errors. */
    public static synchronized void onRegeoFailed(String message) {
        regeoFailures++;
        if (errors.length() > 2048) {
            errors.setLength(0);
        }
        errors.append("regeo:").append(message).append('|');
    }

    public static synchronized int getRegeoFailures() {
        return regeoFailures;
    }
}
