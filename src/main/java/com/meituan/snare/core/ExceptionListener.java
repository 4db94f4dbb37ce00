package com.meituan.snare.core;

/**
 * Told of a crash a catcher caught, with its thread.
 */
public interface ExceptionListener {

    void onException(Thread thread, Throwable error);
}
