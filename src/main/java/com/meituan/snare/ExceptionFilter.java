package com.meituan.snare;

/**
 * Whether a handler takes a crash of the type (1 JNI, 2 Java).
 */
public interface ExceptionFilter {

    boolean accept(int type, Thread thread, Throwable error, ExceptionHandler handler);
}
