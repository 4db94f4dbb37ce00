package com.meituan.retail.c.android.spi;

import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.cart.CartItemRequest;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.TradeManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart as the pages see it, through the trade provider's cart manager; and the cart of an
 * offline (in-store) flow of a store: adds go to the app's cart manager, and the flow's listeners
 * (TradeManager) hear the outcome.
 */
public final class CartManagerProvider {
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

    private CartManagerProvider() {
    }

    public static FlowCart getCartManager(int flowId, long poiId) {
        return new FlowCart(flowId, poiId);
    }

    /** The cart of one flow of one store. */
    public static final class FlowCart {
        private final int flowId;
        private final long poiId;

        FlowCart(int flowId, long poiId) {
            this.flowId = flowId;
            this.poiId = poiId;
        }

        /** Adds the request's goods at its count; its bar code names the goods at the store. */
        public void add(String source, final CartItemRequest request) {
            ICartManager cartManager = ServiceProvider.getCartManager2();
            if (cartManager == null) {
                TradeManager.getInstance().notifyCartChanged(flowId, null);
                return;
            }
            GoodsItem item = new GoodsItem();
            item.skuId = request.getSkuId();
            CartRequest cartRequest = new CartRequest.CartRequestBuilder()
                    .setSource(source)
                    .setType("INCREASE")
                    .putExtra("barCode", request.getBarCode())
                    .addGoods(item, String.valueOf(request.getCount()), "")
                    .build();
            cartManager.addGoods(cartRequest, new ICartManager.CartCallback() {
                @Override
                public void onFinished() {
                    BlgCartData data = new BlgCartData();
                    data.poiId = poiId;
                    data.addSuccess = true;
                    data.itemCount = request.getCount();
                    TradeManager.getInstance().notifyCartChanged(flowId, data);
                }

                @Override
                public void onCartChanged() {
                }

                @Override
                public void onCartCleared() {
                    TradeManager.getInstance().notifyCartChanged(flowId, null);
                }

                @Override
                public void onCartError() {
                    TradeManager.getInstance().notifyCartChanged(flowId, null);
                }
            });
        }
    }
}
