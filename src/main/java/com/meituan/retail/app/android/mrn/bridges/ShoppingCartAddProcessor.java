/*
 * Adds goods to the cart through the manager from ServiceProvider and reports the outcome to a
 * React Native promise. One callback is built per call, attached to the request's CartOpt and also
 * passed to addGoods, so both hold the same handlers. A cart change tells the optional finishable
 * and then resolves true, while a clear or an error resolves false. With no cart manager, the
 * promise is rejected with code "-1".
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.support.annotation.UiThread;

import com.facebook.react.bridge.Promise;
import com.meituan.retail.c.android.model.cart.CartOpt;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.common.android.utils.Logger2;

public class ShoppingCartAddProcessor {
    private static String TAG_NAME = "ShoppingCartAddProcessor";

    public static String getTag() {
        return TAG_NAME;
    }

    /**
     * Annotated to run on the UI thread. A null request returns at once, without settling the
     * promise or calling the finishable.
     */
    @UiThread
    public static void addCart(CartRequest request, ICartManager.Finishable finishable, Promise promise) {
        if (request == null) {
            return;
        }
        ICartManager cartManager = ServiceProvider.getCartManager2();
        if (cartManager != null) {
            Logger2.info(TAG_NAME, "addCart");
            // Read before the callback exists, so the handlers can be set on this CartOpt and
            // shared with addGoods.
            final CartOpt cartOpt = request.getCart();

            ICartManager.CartCallback callback = new ICartManager.CartCallback() {
                @Override
                public void onCartChanged() {
                    Logger2.info(ShoppingCartAddProcessor.getTag(), "onRealSuccess");
                    // Finishable goes first, so the caller's completion work runs before
                    // JavaScript sees the true result.
                    if (finishable != null) {
                        finishable.onFinished();
                    }
                    if (promise != null) {
                        promise.resolve(true);
                    }
                }

                @Override
                public void onCartCleared() {
                    Logger2.info(ShoppingCartAddProcessor.getTag(), "onCancel");
                    if (promise != null) {
                        promise.resolve(false);
                    }
                }

                @Override
                public void onCartError() {
                    Logger2.info(ShoppingCartAddProcessor.getTag(), "onError");
                    if (promise != null) {
                        promise.resolve(false);
                    }
                }

                @Override
                public void onFinished() {
                    Logger2.info(ShoppingCartAddProcessor.getTag(), "onSuccess");
                }
            };
            cartOpt.setCallback(callback);

            cartManager.addGoods(request, callback);
        } else {
            Logger2.error(TAG_NAME, "cartManager == null can not add goods item to shopping cart!!!");
            promise.reject("-1", "cartManager == null can not add goods item to shopping cart!!!");
        }
    }
}
