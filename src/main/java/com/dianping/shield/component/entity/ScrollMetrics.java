package com.dianping.shield.component.entity;

/** The metrics of a scroll of a scrolling cell: its offset, speed and the sizes of content and view. */
public class ScrollMetrics {
    public int scrollX;
    public int scrollY;
    public float xVelocity;
    public float yVelocity;
    public int contentWidth;
    public int contentHeight;
    public int viewWidth;
    public int viewHeight;
}
