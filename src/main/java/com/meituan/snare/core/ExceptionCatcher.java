package com.meituan.snare.core;

/**
 * A source of crashes (Java, native) that tells its listener of each one.
 */
public interface ExceptionCatcher {

    void register(ExceptionListener listener);

    void unregister(ExceptionListener listener);
}
