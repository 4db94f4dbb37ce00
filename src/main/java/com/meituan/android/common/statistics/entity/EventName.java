package com.meituan.android.common.statistics.entity;

/**
 * Kinds of statistics events (page view, user action, payment).
 */
public enum EventName {
    MPT, MGE, PAY
}
