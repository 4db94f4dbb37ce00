package com.meituan.android.common.statistics.entity;

/**
 * How urgently a statistics event is reported.
 */
public enum EventLevel {
    URGENT, IMMEDIATE, HIGH, NORMAL, LOW
}
