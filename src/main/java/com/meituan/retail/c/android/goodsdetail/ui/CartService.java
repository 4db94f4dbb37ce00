package com.meituan.retail.c.android.goodsdetail.ui;

import android.text.TextUtils;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;

/**
 * The goods detail page's cart adds, through the app's cart manager (which sends them to the
 * backend's cart): the goods at a quantity, with its process service when one was chosen.
 */
public final class CartService {
    private static final String SOURCE = "ITEMDETAIL";

    private CartService() {
    }

    /** The spec panel's add: the chosen goods at the chosen quantity. */
    public static void prepareAddToCart(long skuId, String quantity, String processServiceId) {
        GoodsItem item = new GoodsItem();
        item.skuId = skuId;
        add(item, TextUtils.isEmpty(quantity) ? "1" : quantity, processServiceId, null);
    }

    /** The footer's add: the page's goods at the page's quantity. */
    public static void addToCart(long skuId, DetailController.PresenterState data) {
        prepareAddToCart(skuId, data == null ? null : data.quantity, "");
    }

    /** A goods item shown on the page (e.g. a recommended one), one more of it. */
    public static void addGoodsItem(GoodsItem item, ICartManager.AddCartCallback callback) {
        add(item, "1", "", callback);
    }

    private static void add(GoodsItem item, String quantity, String processServiceId, ICartManager.AddCartCallback callback) {
        ICartManager cartManager = ServiceProvider.getCartManager2();
        if (cartManager == null) {
            return;
        }
        CartRequest request = new CartRequest.CartRequestBuilder()
                .setSource(SOURCE)
                .setType("INCREASE")
                .addGoods(item, quantity, processServiceId == null ? "" : processServiceId)
                .build();
        cartManager.addGoods(request, callback);
    }
}
