package com.meituan.android.paybase.utils;

/** Kinds of the pay pages' user events, as the analytics calls tag them. */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public enum EventType {
        VIEW,
        CLICK,
        SLIDE,
        ORDER,
        PAY
    }
}
