/*
 * Declares the search page's calls. The first is the arrival-subscription GET, identical in path
 * and parameters to the one in IGoodsDetailService. The second is a POST that sends a
 * SearchTipsRequest as the body and returns SearchTips in the response wrapper.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.SubscribeStatus;
import com.meituan.retail.c.android.model.search.SearchTips;
import com.meituan.retail.c.android.model.search.SearchTipsRequest;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ISearchGoodsService {

    /**
     * @param poiId 门店ID
     * @param skuId 商品ID
     * @param op    操作类型
     */
    @GET("api/c/sub/arrival")
    Observable<ResponseEntity<SubscribeStatus, ResponseError>> getGoodsArrival(@Query("poiId") long poiId,
                                                                      @Query("skuId") long skuId,
                                                                      @Query("op") int op);

    /**
     * Unlike the GET calls, this one carries its input in the request body.
     * CommonParamsInterceptor may give such a POST a JSON Content-Type when it has none.
     */
    @POST("api/c/spu/searchtip")
    Observable<ResponseEntity<SearchTips, ResponseError>> searchTips(@Body SearchTipsRequest body);
}
