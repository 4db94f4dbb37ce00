/*
 * Adds one goods item to the shopping cart. addToCart fixes the source tag, and
 * addToCartWithSource builds a single-item increase request and gives it to the cart manager from
 * ServiceProvider, together with an optional completion callback. Each method first asks
 * PatchProxy whether patchRedirect redirects the call; if so, it dispatches there and skips its
 * own body.
 */
package com.meituan.retail.android.ui.goods;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsCartAdder {
    public static ChangeQuickRedirect patchRedirect;

    public static void addToCart(@NonNull GoodsItem goods, @Nullable ICartManager.Finishable cartFinish) {
        if (PatchProxy.isSupport(new Object[]{goods, cartFinish}, null, patchRedirect, true, "733eecac245ef435473067fb01e5a317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods, cartFinish}, null, patchRedirect, true, "733eecac245ef435473067fb01e5a317");
        } else {
            // Every call from this entry point is tagged with the ITEMLIST source, and cartFinish
            // is passed on unchanged even when it is null.
            addToCartWithSource(goods, "ITEMLIST", cartFinish);
        }
    }

    private static void addToCartWithSource(@NonNull GoodsItem goods, String source, @Nullable ICartManager.Finishable cartFinish) {
        if (PatchProxy.isSupport(new Object[]{goods, source, cartFinish}, null, patchRedirect, true, "a3d934a8140c905f3be41aa45a8de324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods, source, cartFinish}, null, patchRedirect, true, "a3d934a8140c905f3be41aa45a8de324");
            return;
        }
        // Builds a request of type INCREASE that holds just this one item.
        CartRequest request = new CartRequest.CartRequestBuilder()
                .setSource(source)
                .setType("INCREASE")
                .addGoods(goods)
                .build();

        ServiceProvider.getCartManager2()
                .addGoods(request, cartFinish);
    }
}
