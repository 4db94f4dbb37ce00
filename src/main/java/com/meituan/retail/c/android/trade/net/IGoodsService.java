/*
 * Declares HTTP endpoints for goods and cart data as a retrofit2-style interface. The method
 * annotations give each endpoint's verb and relative path. The parameter annotations send each
 * argument into a path segment, a query parameter or the request body. No method holds state or
 * depends on another. Each call returns an rx Observable whose ResponseEntity pairs a typed
 * payload with a ResponseError. Three methods read the cart, as item data, sku quantities or
 * totals, and the other two cover arrival reminders and spec choices for one sku in one store.
 */
package com.meituan.retail.c.android.trade.net;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.SubscribeStatus;
import com.meituan.retail.c.android.model.goods.SelectedSpecs;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartServerData;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.SkuQuantityParam;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 商品相关接口
 */
public interface IGoodsService {

    /**
     * This is the only cart read here that takes an argument: a caller-built
     * ShoppingCartRequestParam is sent as the body, so the CartServerData that comes back depends
     * on that object. The skuqty and simple endpoints below take no arguments at all.
     */
    @POST("api/c/malluser/cart/v2/items")
    Observable<ResponseEntity<CartServerData, ResponseError>> getShoppingCartData(
            @Body ShoppingCartRequestParam shoppingCartRequestParam);

    /**
     * Get current shopping cart sku and count info.
     *
     * @return sku and count info.
     */
    @POST("api/c/malluser/cart/v2/skuqty")
    Observable<ResponseEntity<SkuQuantityParam, ResponseError>> getShoppingCartSkuQuantities();

    /**
     * 到货提醒
     *
     * @param poiId 配送点Id
     * @param skuId sku id
     */
    @GET("api/c/sub/arrival")
    Observable<ResponseEntity<SubscribeStatus, ResponseError>> getGoodsArrival(
            @Query("poiId") long poiId,
            @Query("skuId") long skuId,
            @Query("op") int op);

    /**
     * 商品选规格
     *
     * @param poiId   门店ID
     * @param skuId   skuId
     */
    @POST("api/c/poi/{poiId}/sku/{skuId}/choices/v3")
    Observable<ResponseEntity<Object, ResponseError>> getGoodsAttributeChoicesInfo(@Path("poiId") long poiId,
                                                                          @Path("skuId") long skuId,
                                                                          @Body SelectedSpecs request,
                                                                          @Query("type") int type);


    /**
     * 购物车商品数
     */
    @POST("api/c/malluser/cart/v2/simple")
    Observable<ResponseEntity<CartTotals, ResponseError>> getCartCount();
}
