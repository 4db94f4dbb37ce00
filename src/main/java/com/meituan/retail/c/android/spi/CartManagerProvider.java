package com.meituan.retail.c.android.spi;

import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;

import java.util.List;

/** The cart as the pages count it, through the trade provider's cart manager. */
public class CartManagerProvider {
    private static final CartManagerProvider INSTANCE = new CartManagerProvider();

    public static CartManagerProvider getManager() {
        return INSTANCE;
    }

    /** How many goods of the cart can be bought now; none without a cart manager. */
    public int getTotalEnabledCount() {
        ICartManager manager = ServiceProvider.getCartManager2();
        List<Long> skus = manager == null ? null : manager.getAvailableSkuIds();
        return skus == null ? 0 : skus.size();
    }
}
