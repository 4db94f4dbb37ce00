/*
 * Receives cart updates. CartCountManager reports count changes and SkuQuantityRegistry reports
 * per-SKU quantity lists, each finding an implementation through ServiceProvider.loadService.
 */
package com.meituan.retail.c.android.spi.mrn;

import android.support.annotation.Keep;

import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;

import java.util.List;

@Keep
public interface IMRNProvider {

    void notifyCartCountChanged(int cartType, int count);

    void notifyCartChanged(CartResponse response, boolean isSliderChanged, int type, String msg);
  
    void notifyCartSkuQuantityChanged(List<CartItem> quantities);
}
