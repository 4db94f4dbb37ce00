package com.meituan.retail.c.android.goodsdetail.ui;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;
import com.meituan.retail.common.android.utils.NavigationHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods detail page's way to the cart: opens the store's cart (or the offline one) and lets
 * the page hear the outcome of the cart manager's operations while it is shown.
 */
public final class PreviewNavigator {
    private static final PreviewNavigator INSTANCE = new PreviewNavigator();

    private final Map<CartOperationObserver, OperationListener> listeners = new HashMap<>();

    private PreviewNavigator() {
    }

    public static PreviewNavigator getInstance() {
        return INSTANCE;
    }

    public void addObserver(final CartOperationObserver observer) {
        ICartManager cartManager = ServiceProvider.getCartManager2();
        if (cartManager == null || listeners.containsKey(observer)) {
            return;
        }
        OperationListener listener = new OperationListener() {
            @Override
            public void onOperationSuccess(CartResponse response, boolean isEmpty) {
                CartEvent event = new CartEvent(response);
                observer.onOperationSuccess(event, event.isAdd(), event.getQuantity());
            }

            @Override
            public void onOperationFailed(CartResponse response, String errMsg) {
                observer.onOperationFailed(new CartEvent(response), errMsg);
            }
        };
        listeners.put(observer, listener);
        cartManager.addObserver(listener);
    }

    public void removeObserver(CartOperationObserver observer) {
        OperationListener listener = listeners.remove(observer);
        ICartManager cartManager = ServiceProvider.getCartManager2();
        if (listener != null && cartManager != null) {
            cartManager.removeObserver(listener);
        }
    }

    public static void openCart(Activity activity) {
        open(activity, "/shopping_cart/detail", new Bundle());
    }

    public static void openOfflineCart(Activity activity, long poiId, int flowId) {
        Bundle extras = new Bundle();
        extras.putLong("poi_id", poiId);
        extras.putInt("flow_id", flowId);
        open(activity, "/shopping_cart/blg", extras);
    }

    /** The way the app's other pages open the cart (its MRN page). */
    private static void open(Activity activity, String path, Bundle extras) {
        NavigationHelper.openUrlWithBundle(activity, path, extras, 0);
    }
}
