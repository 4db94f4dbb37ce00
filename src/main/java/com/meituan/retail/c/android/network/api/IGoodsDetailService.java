/*
 * Declares the goods-detail call to the arrival-subscription endpoint. A store id, a SKU id and an
 * integer operation code go out as query parameters, and the reply carries a SubscribeStatus or a
 * ResponseError. ISearchGoodsService declares the same path and parameters.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.SubscribeStatus;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IGoodsDetailService {

    /**
     * @param poiId 门店ID
     * @param skuId 商品ID
     * @param op    操作类型
     */
    @GET("api/c/sub/arrival")
    Observable<ResponseEntity<SubscribeStatus, ResponseError>> getGoodsArrival(@Query("poiId") long poiId,
                                                                      @Query("skuId") long skuId,
                                                                      @Query("op") int op);
}
