package com.meituan.retail.c.android.trade.widget.decoration;

/**
 * How a cart row sits in its group: 1 a group of one row, 2 the group's first row, 3 a middle row,
 * 4 the last row; drawn in the group's background colour.
 */
public class DecorationInfo {
    public final int type;
    public final String backgroundColor;

    public DecorationInfo(int type, String backgroundColor) {
        this.type = type;
        this.backgroundColor = backgroundColor;
    }
}
