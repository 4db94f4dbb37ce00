package com.meituan.retail.c.android.spi.trade;

import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.spi.trade.listener.CartListener;

/** The listeners of the scan-and-go carts, by flow id; a cart's answer reaches those of its flow. */
public class CartListenerRegistry {
    private static final CartListenerRegistry INSTANCE = new CartListenerRegistry();

    private final KeyedListRegistry<CartListener> listeners = new KeyedListRegistry<>();

    public static CartListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(int flowId, CartListener listener) {
        listeners.add(flowId, listener);
    }

    public void unregister(int flowId, CartListener listener) {
        listeners.remove(flowId, listener);
    }

    /** The flow's cart as the backend answered it. */
    public void notifyCart(int flowId, BlgCartData data) {
        listeners.forEach(flowId, listener -> listener.renderCart(data));
    }

    /** A change of the flow's cart failed. */
    public void notifyFailed(int flowId) {
        listeners.forEach(flowId, CartListener::showLoadFailed);
    }
}
