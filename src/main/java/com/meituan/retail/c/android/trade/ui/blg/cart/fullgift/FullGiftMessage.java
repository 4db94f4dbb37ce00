package com.meituan.retail.c.android.trade.ui.blg.cart.fullgift;

/** The note of a spend-and-get-a-gift promotion, over its group. */
public class FullGiftMessage {
    public final String message;

    public FullGiftMessage(String message) {
        this.message = message;
    }
}
