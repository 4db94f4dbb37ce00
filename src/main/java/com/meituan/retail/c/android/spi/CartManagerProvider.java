package com.meituan.retail.c.android.spi;

import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.cart.CartItemRequest;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.TradeManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;

/**
 * The cart of an offline (in-store) flow of a store: adds go to the app's cart manager, and the
 * flow's listeners (TradeManager) hear the outcome.
 */
public final class CartManagerProvider {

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
