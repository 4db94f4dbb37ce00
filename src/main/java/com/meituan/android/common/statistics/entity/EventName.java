package com.meituan.android.common.statistics.entity;

/**
 * The kind of a statistics event, written as "nm" by EventInfo.toJson.
 */
public enum EventName {
    MPT,
    MGE,
    PAY,
    MV,
    MC,
    PV
}
