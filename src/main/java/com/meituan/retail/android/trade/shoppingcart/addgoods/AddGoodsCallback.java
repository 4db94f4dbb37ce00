/*
 * Receives the outcome of adding goods: a cart operation, an error, or a cancellation.
 */
package com.meituan.retail.android.trade.shoppingcart.addgoods;

import com.meituan.retail.c.android.model.cart.CartOpt;

public interface AddGoodsCallback {
    void onCancel();

    void onError(Throwable th);

    void onSuccess(CartOpt cartOpt);
}
