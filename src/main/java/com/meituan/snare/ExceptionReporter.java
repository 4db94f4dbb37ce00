package com.meituan.snare;

/**
 * Where a handler's crash records go.
 */
public interface ExceptionReporter {

    void report(ExceptionRecord record);
}
