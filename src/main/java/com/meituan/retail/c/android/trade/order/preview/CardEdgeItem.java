package com.meituan.retail.c.android.trade.order.preview;

/** The top or bottom edge of a card of the online preview. */
public class CardEdgeItem extends CardItem {
    public CardEdgeItem(int layoutId) {
        super(layoutId);
    }
}
