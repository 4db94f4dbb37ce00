package com.meituan.snare;

/**
 * Decides whether a crash of a kind (type code) caught by a handler is reported.
 */
public interface q {

    boolean a(int type, Thread thread, Throwable error, e handler);
}
