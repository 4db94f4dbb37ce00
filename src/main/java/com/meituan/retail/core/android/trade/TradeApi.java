package com.meituan.retail.core.android.trade;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartReqParam;
import com.meituan.retail.c.android.model.blg.BlgCartReqSku;
import com.meituan.retail.c.android.model.cart.CartItemRequest;
import com.meituan.retail.c.android.spi.trade.CartListenerRegistry;
import com.meituan.retail.c.android.trade.net.IBlgService;
import com.meituan.retail.c.android.trade.net.ServiceLocator;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The trade module's calls. forCart: the scan-and-go cart of a flow in a store; each change goes to
 * the backend's self-checkout cart, and its answer reaches the flow's listeners (CartListenerRegistry).
 */
public final class TradeApi {
    private TradeApi() {
    }

    public static BlgCart forCart(int flowId, long poiId) {
        return new BlgCart(flowId, poiId);
    }

    /** One flow's scan-and-go cart in one store. */
    public static final class BlgCart {
        private final int flowId;
        private final long poiId;

        BlgCart(int flowId, long poiId) {
            this.flowId = flowId;
            this.poiId = poiId;
        }

        /** The cart as it stands; source names the page asking. */
        public void refresh(String source) {
            send("REFRESH", source, null);
        }

        public void increase(CartItemRequest item) {
            send("INCREASE", "CART", item);
        }

        public void decrease(CartItemRequest item) {
            send("DECREASE", "CART", item);
        }

        public void delete(CartItemRequest item) {
            send("DELETE", "CART", item);
        }

        private void send(String type, String source, CartItemRequest item) {
            BlgCartReqParam param = new BlgCartReqParam();
            param.poiId = poiId;
            param.flowId = flowId;
            param.cartOpType = type;
            param.cartOpSource = source;
            param.cartOpProducts = new ArrayList<>();
            if (item != null) {
                BlgCartReqSku sku = new BlgCartReqSku();
                sku.skuId = item.getSkuId();
                sku.barCode = item.getBarCode();
                sku.count = String.valueOf(item.getCount());
                param.cartOpProducts.add(sku);
            }
            ServiceLocator.getInstance().getService(IBlgService.class).blgCart(param)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAnswer, e -> CartListenerRegistry.getInstance().notifyFailed(flowId));
        }

        private void onAnswer(ResponseEntity<BlgCartData, ResponseError> answer) {
            if (answer == null || answer.code != 0) {
                CartListenerRegistry.getInstance().notifyFailed(flowId);
            } else {
                CartListenerRegistry.getInstance().notifyCart(flowId, answer.data);
            }
        }
    }
}
