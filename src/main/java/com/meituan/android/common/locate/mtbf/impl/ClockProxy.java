package com.meituan.android.common.locate.mtbf.impl;

/**
 * The wall clock the crash reporter reads.
 */
public class ClockProxy {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
