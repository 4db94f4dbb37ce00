package com.dianping.shield.node.useritem;

import android.graphics.Rect;

/**
 * How a cell draws its separator lines: which lines (styleType), their colours, and the left and
 * right insets of the line (separatorMargin; null keeps the section's).
 */
public class DividerStyle {
    public enum StyleType {
        AUTO,
        NONE,
        TOP,
        MIDDLE,
        BOTTOM,
        SINGLE
    }

    public StyleType styleType = StyleType.AUTO;
    public int topLineColor;
    public int middleLineColor;
    public int bottomLineColor;
    public Rect separatorMargin;
}
