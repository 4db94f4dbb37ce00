/*
 * Checked exception for failures while caching video, carrying a message and, optionally, the
 * underlying cause.
 */
package com.meituan.android.mtplayer.video.proxy;

/**
 * Common exception occurred while caching video
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    /**
     * Keeps the original throwable so its stack trace stays attached.
     */
    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

}
