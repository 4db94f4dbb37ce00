package com.dianping.shield.entity;

/** The expose settings of a view: its data, how long it must stay visible and how often it counts. */
public class ExposeInfo {
    public Object data;
    public long stayDuration;
    public int maxExposeCount = Integer.MAX_VALUE;
}
