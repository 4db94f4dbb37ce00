/*
 * Passes a web page's request to add one SKU to the shopping cart. exec registers the handler as
 * an observer on the cart manager, parses skuId from the call arguments, and submits an increase
 * request. The outcome arrives later through the OperationListener callbacks, which answer the
 * page. Each path that ends the call unregisters the observer again: a parse failure, a success
 * and a failure.
 */
package com.meituan.retail.c.android.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.c.android.spi.trade.shoppingcart.OperationListener;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.ToastUtils2;

//购物车加商品回调
public class AddGoodsToShoppingCartJsHandler extends BaseJsHandler implements OperationListener {
    public static final String TAG = AddGoodsToShoppingCartJsHandler.class.getSimpleName();
    public static final String ACTION_ADD_GOODS_TO_SHOPPING_CART = "addGoodsToShoppingCart";
    public static final String SHOPPING_CART_GOODS_COUNT = "shoppingCartGoodsCount";
    public static final String WHITE_METHOD_NAME = "zhangyu.addGoodsToShoppingCart";

    @Override
    public void exec() {
        // The cart manager is looked up again at each use, and every use is null-checked.
        if (ServiceProvider.getCartManager2() != null) {
            ServiceProvider.getCartManager2().addObserver(this);
        }

        // 解析出 skuId 加入购物车
        String skuId = jsBean().argsJson.optString("skuId");
        String data = jsBean().argsJson.optString("data");
        ICartManager cartManager2 = ServiceProvider.getCartManager2();
        // Long.parseLong throws NumberFormatException when skuId is missing (optString then
        // returns an empty string) or not numeric; the page then gets an error callback.
        long sku;
        try {
            sku = Long.parseLong(skuId);
        } catch (NumberFormatException e) {
            if (cartManager2 != null) {
                cartManager2.removeObserver(this);
            }
            jsCallbackErrorMsg("error");
            return;
        }
        // The request carries the source "ITEMLIST", the type "INCREASE" and only the one parsed
        // SKU.
        CartRequest cartRequest = new CartRequest.CartRequestBuilder().setSource("ITEMLIST").setType("INCREASE").addSku(sku).build();
        if (cartManager2 != null) {
            cartManager2.addGoods(cartRequest, null);
        }
        // data is read only for this log line.
        Logger2.debugFormat(TAG, "exec , argsJson=" + jsBean().argsJson.toString() + ", skuId=" + skuId + ", data=" + data);
    }

    @Override
    public void onOperationSuccess(CartResponse cartResponse, boolean isShowAnimation) {
        // A success without the animation flag is still answered as an error, so the page sees
        // success only when isShowAnimation is true.
        if (isShowAnimation) {
            ToastUtils2.showToastResId(R.string.cd);
            // The success reply carries no payload.
            jsCallback();
        } else {
            jsCallbackErrorMsg("error");
        }

        // The manager is shared, so the handler leaves it here to keep later cart operations from
        // calling back into this finished call.
        if (ServiceProvider.getCartManager2() != null) {
            ServiceProvider.getCartManager2().removeObserver(this);
        }
    }

    @Override
    public void onOperationFailed(CartResponse cartResponse, String errorMsg) {
        // A failure reports the error to the page, then unregisters and logs.
        Logger2.debugFormat(TAG, "onOperationFailed");
        jsCallbackErrorMsg(errorMsg);
        if (ServiceProvider.getCartManager2() != null) {
            ServiceProvider.getCartManager2().removeObserver(this);
        }
    }
}
