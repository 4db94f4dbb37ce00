package com.meituan.snare;

/**
 * Gives the extra info a handler adds to its records.
 */
public interface ExtraProvider {

    ExceptionExtra provideExtra(ExceptionHandler handler);
}
