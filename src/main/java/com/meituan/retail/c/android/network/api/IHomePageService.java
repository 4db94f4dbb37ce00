/*
 * Groups the GET calls the home page and store selection use: sized atmosphere images for a store,
 * splash data, open cities, popular items, the store assistant tool box, a new-user banner target
 * and store lists. Each call returns an RxJava Observable of a response wrapper that pairs a
 * payload with a ResponseError. The splash and city list calls leave that payload as Object. The
 * two getPoilistDelivered overloads use the same path, and Java picks one by its argument list:
 * the second adds latitude and longitude.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.android.model.home.NewUserBanner;
import com.meituan.retail.android.model.home.HomeImageConfig;
import com.meituan.retail.android.model.home.StyleSkuList;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.home.PoiInfoList;
import com.meituan.retail.c.android.ui.home.toolbox.ToolBoxResponse;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The atmosphere call sends one size string per slot (titlebarSize, bannerSize, kingkongSize). The
 * popularity call puts the store id in the path and adds a numeric scene query.
 */
public interface IHomePageService {

    /**
     * 根据poiId获取首页氛围图
     */
    @GET("api/c/homepage/atmosphere/get")
    Observable<ResponseEntity<HomeImageConfig, ResponseError>> getAtmosphereDataByPoi(@Query("poi") long poi,
                                                                             @Query("titlebarSize") String titlebarSize,
                                                                             @Query("bannerSize") String bannerSize,
                                                                             @Query("kingkongSize") String kingkongSize);

    /**
     * 获取启动页数据
     */
    @GET("api/c/app/startinfo")
    Observable<ResponseEntity<Object, ResponseError>> getSplash();


    /**
     * 获取城市列表
     */
    @GET("api/c/city/opening/list")
    Observable<ResponseEntity<Object, ResponseError>> getCityList();

    /**
     * 获取爆款标签数据
     */
    @GET("api/c/poi/{poiId}/popularity")
    Observable<ResponseEntity<StyleSkuList, ResponseError>> getPopularArea(@Path("poiId") long poiId,
                                                                  @Query("scene") long scene);

    /**
     * Takes no parameters; the tool box list comes back as a ToolBoxResponse inside the usual
     * wrapper.
     */
    @GET("api/c/homepage/storeassistant/list")
    Observable<ResponseEntity<ToolBoxResponse, ResponseError>> getStoreAssistant();

    /**
     * Sends bannerId and poiId as query parameters to the jumpTarget endpoint and parses the reply
     * as a NewUserBanner.
     */
    @GET("api/c/activity/banner/jumpTarget")
    Observable<ResponseEntity<NewUserBanner, ResponseError>> getNewUserBannerJumpUrl(@Query("bannerId") long bannerId, @Query("poiId") long poiId);

    /**
     * The city's stores with their delivery areas.
     */
    @GET("api/c/poi/list/v2")
    Observable<ResponseEntity<PoiInfoList, ResponseError>> getPoilistDelivered(@Query("cityId") long cityId, @Query("source") int source, @Query("needFdc") boolean needFdc);

    /**
     * The stores that deliver to the place.
     */
    @GET("api/c/poi/list/v2")
    Observable<ResponseEntity<PoiInfoList, ResponseError>> getPoilistDelivered(@Query("cityId") long cityId, @Query("source") int source, @Query("latitude") double latitude, @Query("longitude") double longitude, @Query("needFdc") boolean needFdc);
}
