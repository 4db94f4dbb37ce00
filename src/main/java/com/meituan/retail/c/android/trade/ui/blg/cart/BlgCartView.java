package com.meituan.retail.c.android.trade.ui.blg.cart;

import com.meituan.retail.c.android.model.blg.BlgCartItem;

/** The scan-and-go cart page as its rows ask it to change an item. */
public interface BlgCartView {
    void decreaseItem(BlgCartItem item);

    void increaseItem(BlgCartItem item);

    void deleteItem(BlgCartItem item);
}
