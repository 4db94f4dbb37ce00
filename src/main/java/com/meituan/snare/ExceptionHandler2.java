/*
 * Declares a single callback taking a thread id, thread, throwable and parent handler.
 */
package com.meituan.snare;

@Deprecated
public interface ExceptionHandler2 {

    boolean handleException(int tid, Thread thread, Throwable ex, ExceptionHandler parent);

}
