package com.meituan.retail.c.android.trade.order.preview;

/** Space between the online preview's cards, of a height in pixels (and a colour, 0: none). */
public class SpacingItem extends SpacerItem {
    public SpacingItem(int height, int color) {
        super(height, color);
    }

    public SpacingItem(int height) {
        this(height, 0);
    }
}
