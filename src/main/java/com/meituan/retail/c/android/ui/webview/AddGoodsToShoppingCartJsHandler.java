/*
 * Bridges a web page's request to add a goods SKU to the shopping cart into native cart logic.
 * exec registers this handler as a cart listener, parses the skuId argument and passes the SKU to
 * GoodsSkuHelper.selectSku. The outcome arrives later through the listener callbacks, which answer
 * the page with success or error. Every path that answers the page also calls removeListener, so
 * the handler stops receiving cart events once it has replied.
 */
package com.meituan.retail.c.android.ui.webview;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.ui.goods.GoodsSkuHelper;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ToastUtils3;

public class AddGoodsToShoppingCartJsHandler extends BaseJsHandler
        implements ShoppingCartListener {

    public static final String ACTION_ADD_GOODS_TO_SHOPPING_CART = "addGoodsToShoppingCart";
    public static final String TAG = AddGoodsToShoppingCartJsHandler.class.getSimpleName();
    /**
     * js的方法，native的方法执行的处理器
     * WHITE_METHOD_NAME=requestType.jsFunctionName
     * requestType，用来标识客户端的请求类型，固定值
     * jsFunctionName，用来标识H5的方法名
     */
    public static final String WHITE_METHOD_NAME = "zhangyu." + ACTION_ADD_GOODS_TO_SHOPPING_CART;
    public static final String SHOPPING_CART_GOODS_COUNT = "shoppingCartGoodsCount";

    @Override
    public void exec() {
        // Registered before selectSku runs so the listener is already in place when the cart
        // operation reports back; the parse-failure branch below has to undo this itself.
        ShoppingCartManager.getInstance().addListener(this);

        String skuId = jsBean().argsJson.optString("skuId");
        String data = jsBean().argsJson.optString("data");

        Long sku;
        try {
            // A non-numeric skuId such as "abc" throws here and is answered with an error.
            sku = Long.valueOf(skuId);
        } catch (NumberFormatException e) {
            ShoppingCartManager.getInstance().removeListener(this);
            jsCallbackErrorMsg("error");
            return;
        }
        GoodsSkuHelper.selectSku(sku);
        /**
         * 上面是收到H5的调用后要执行的操作
         * jsCallback(); 执行成功后的回调
         * jsCallbackErrorMsg("error"); 执行失败后的回调
         */
        Logger.d(TAG, "exec , argsJson=" + jsBean().argsJson.toString()
                + ", skuId=" + skuId + ", data=" + data);
    }

    @Override
    public void onOperationSuccess(CartOperationResult operationResult, boolean requestServer, int cartCount) {
        Logger.d(TAG, "onOperationSuccess count:" + cartCount);
        // A success without requestServer still goes back to the page as an error, and no toast is
        // shown.
        if (requestServer) {
            ToastUtils3.showToast(R.string.add_shopping_cart_success);
            jsCallback();
        } else {
            jsCallbackErrorMsg("error");
        }
        ShoppingCartManager.getInstance().removeListener(this);
    }

    @Override
    public void onOperationFailed(CartOperationResult operationResult, String msg) {
        Logger.d(TAG, "onOperationFailed");
        jsCallbackErrorMsg("error");
        ShoppingCartManager.getInstance().removeListener(this);
    }
}
