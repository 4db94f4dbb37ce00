package com.meituan.retail.c.android.spi.trade;

import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;

/**
 * What the trade module provides to others (found through java.util.ServiceLoader).
 */
public interface ITradeProvider {

    ICartManager getCartManage();

    IBaseCart getCart(int cartType, long poiId);
}
