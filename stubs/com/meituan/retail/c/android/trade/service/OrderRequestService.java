// Stands in for the trade module's order request API (c.android.trade.service, not in the tree): the
// calls the cart and the order preview's notice bar make to the retail backend.
package com.meituan.retail.c.android.trade.service;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** At the addresses the tree's goods service (network.api.IGoodsService) names. */
public interface OrderRequestService {
    /** Closes a notice for the user on the page it was shown on (CART, PREORDER). */
    @POST("api/c/malluser/cart/msg/{msgId}/close")
    Observable<ApiResponse> closePushMsg(@Path("msgId") String msgId, @Query("opsource") String source);

    /** Declines the gift the cart's promotion offers, so the cart stops offering it. */
    @POST("api/c/malluser/cart/present/ignore")
    Observable<ApiResponse> ignoreGift(@Query("promotionId") long promotionId, @Query("skuId") long skuId);
}
