package com.meituan.retail.c.android.trade.ui.blg.cart.header;

import com.meituan.retail.c.android.model.blg.BlgCartItem;

/** The header over a promotion's group of the cart: its label and message. */
public class HeaderItem {
    public final String label;
    public final String message;

    public HeaderItem(String label, String message) {
        this.label = label;
        this.message = message;
    }

    public static HeaderItem from(BlgCartItem entry) {
        return new HeaderItem(entry.promotionLabel, entry.promotionMsg);
    }
}
