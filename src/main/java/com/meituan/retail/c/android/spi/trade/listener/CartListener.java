package com.meituan.retail.c.android.spi.trade.listener;

import com.meituan.retail.c.android.model.blg.BlgCartData;

/** Hears the scan-and-go cart of a flow: its content after each change, or that a change failed. */
public interface CartListener {
    void renderCart(BlgCartData cartData);

    void showLoadFailed();
}
