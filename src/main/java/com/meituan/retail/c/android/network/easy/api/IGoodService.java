/*
 * Declares four home-page GET calls: store home data, delivery info for the latest order, a paged
 * hot-selling list, and floor category data. Each returns an Observable of the wrapper with a
 * typed payload or a ResponseError.
 */
package com.meituan.retail.c.android.network.easy.api;

import com.meituan.retail.android.model.home.DeliveryInfoHolder;
import com.meituan.retail.android.model.home.FloorArea;
import com.meituan.retail.android.model.home.HomeData;
import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IGoodService {

    /**
     * The store id travels twice: poiId fills the {poiId} path segment and signPoiId is sent as
     * the poiId query parameter, so callers supply both.
     */
    @GET("api/c/homepage/{poiId}/home")
    Observable<ResponseEntity<HomeData, ResponseError>> getPoiHomeData(@Path("poiId") long poiId,
                                                              @Query("poiId") long signPoiId);

    /**
     * 获取最近一个订单的配送信息
     */
    @GET("api/c/mallorder/lastOrderDeliveryInfo")
    Observable<ResponseEntity<DeliveryInfoHolder, ResponseError>> getRealTimeOrderStatus();

    /**
     * offset and limit page the list. The String argument goes out under app_trace, and each
     * vararg id is sent under spuIdNin; callers may pass no ids at all.
     */
    @GET("api/c/poi/{poiId}/sku/list/hotsell")
    Observable<ResponseEntity<RecommendList, ResponseError>> getHotSaleGoodsList(
            @Path("poiId") long poiId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("app_trace") String query, @Query("spuIdNin") long... excludedSpuIds);

    /**
     * 获取楼层区域数据
     */
    @GET("api/c/homepage/{poiId}/categoryList")
    Observable<ResponseEntity<FloorArea, ResponseError>> getStoreyData(@Path("poiId") long poiId);

}
