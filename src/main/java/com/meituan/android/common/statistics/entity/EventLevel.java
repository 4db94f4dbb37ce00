package com.meituan.android.common.statistics.entity;

/**
 * Reporting level of an event.
 */
public enum EventLevel {
    NORMAL,
    HIGH
}
