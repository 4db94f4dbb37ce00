package com.meituan.retail.c.android.spi;

import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The cart as the pages see it, through the trade provider's cart manager. */
public class CartManagerProvider {
    private static final CartManagerProvider INSTANCE = new CartManagerProvider();

    private final Map<CartOperationObserver, OperationListener> listeners = new HashMap<>();

    public static CartManagerProvider getManager() {
        return INSTANCE;
    }

    public static CartManagerProvider getCartManager() {
        return INSTANCE;
    }

    /** How many goods of the cart can be bought now; none without a cart manager. */
    public int getTotalEnabledCount() {
        return getAvailableSkuIds().size();
    }

    public List<Long> getAvailableSkuIds() {
        ICartManager manager = ServiceProvider.getCartManager2();
        List<Long> skus = manager == null ? null : manager.getAvailableSkuIds();
        return skus == null ? new ArrayList<>() : skus;
    }

    /** Tells the observer of each cart operation; a successful one changed the cart's goods. */
    public void addObserver(CartOperationObserver observer) {
        ICartManager manager = ServiceProvider.getCartManager2();
        if (manager == null || listeners.containsKey(observer)) {
            return;
        }
        OperationListener listener = new OperationListener() {
            @Override
            public void onOperationSuccess(CartResponse response, boolean success) {
                observer.onOperationSuccess(new CartEvent(response), success, getTotalEnabledCount());
            }

            @Override
            public void onOperationFailed(CartResponse response, String errMsg) {
                observer.onOperationFailed(new CartEvent(response), errMsg);
            }
        };
        listeners.put(observer, listener);
        manager.addObserver(listener);
    }

    public void removeObserver(CartOperationObserver observer) {
        OperationListener listener = listeners.remove(observer);
        ICartManager manager = ServiceProvider.getCartManager2();
        if (listener != null && manager != null) {
            manager.removeObserver(listener);
        }
    }
}
