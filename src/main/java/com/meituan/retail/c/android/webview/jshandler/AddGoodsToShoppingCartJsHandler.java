/*
 * Adds one SKU to the shopping cart when a web page asks, and reports the outcome back through JS
 * callbacks. exec registers this handler as a cart observer, parses the skuId and hands an add
 * request to the cart manager. The result arrives later in onOperationSuccess or
 * onOperationFailed, and each of them answers the page and unregisters the observer. Registration
 * comes before the add call so the asynchronous outcome is not missed, and the parse-failure path
 * in exec removes the observer too.
 */
package com.meituan.retail.c.android.webview.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.AddGoodsRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.c.android.widget.ToastUtils2;

public class AddGoodsToShoppingCartJsHandler extends BaseJsHandler implements CartOperationObserver {

    /**
     * Name under which a web page calls this handler.
     */
    public static final String WHITE_METHOD_NAME = "zhangyu.addGoodsToShoppingCart";

    public static final String TAG = AddGoodsToShoppingCartJsHandler.class.getSimpleName();
    public static final String ACTION_ADD_GOODS_TO_SHOPPING_CART = "addGoodsToShoppingCart";
    public static final String SHOPPING_CART_GOODS_COUNT = "shoppingCartGoodsCount";

    @Override
    public void exec() {
        if (CartManagerProvider.getCartManager() != null) {
            CartManagerProvider.getCartManager().addObserver(this);
        }
        // optString gives an empty string when skuId is absent, and Long.parseLong then throws
        // NumberFormatException; the page then gets an error callback.
        String skuId = jsBean().e.optString("skuId");
        String data = jsBean().e.optString("data");
        ICartManager iCartManager = CartManagerProvider.getCartManager();
        long sku;
        try {
            sku = Long.parseLong(skuId);
        } catch (NumberFormatException e) {
            if (iCartManager != null) {
                iCartManager.removeObserver(this);
            }
            jsCallbackErrorMsg("error");
            return;
        }
        // The request asks to increase the item-list quantity of the parsed SKU. No callback is
        // passed to addGoods because the outcome reaches the observer registered above.
        AddGoodsRequest goodsReq = new AddGoodsRequest.Builder()
                .setListType("ITEMLIST")
                .setOperation("INCREASE")
                .setSkuId(sku)
                .build();
        if (iCartManager != null) {
            iCartManager.addGoods(goodsReq, null);
        }
        LogUtils2.info(TAG, "exec , argsJson=" + jsBean().e.toString() + ", skuId=" + skuId + ", data=" + data);
    }

    @Override
    public void onOperationSuccess(final CartEvent cartEvent, final boolean isAdd, final int count) {
        LogUtils2.info(TAG, "onOperationSuccess count:" + count);
        // A success event with isAdd false still gets an error callback, so the page sees success
        // only for an actual addition; count is only logged.
        if (isAdd) {
            ToastUtils2.show(R.string.add_shopping_cart_success);
            jsCallback();
        } else {
            jsCallbackErrorMsg("error");
        }
        if (CartManagerProvider.getCartManager() != null) {
            CartManagerProvider.getCartManager().removeObserver(this);
        }
    }

    @Override
    public void onOperationFailed(final CartEvent cartEvent, final String errorMsg) {
        // A failed add reports the error to the page, unregisters the observer and logs.
        LogUtils2.info(TAG, "onOperationFailed");
        jsCallbackErrorMsg(errorMsg);
        if (CartManagerProvider.getCartManager() != null) {
            CartManagerProvider.getCartManager().removeObserver(this);
        }
    }
}
