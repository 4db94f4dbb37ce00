package com.meituan.retail.c.android.poi.api;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.poi.model.PoiInfoList;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/** The stores of the retail backend with their delivery areas. */
public interface PoiApi {

    /** Every store. */
    @GET("api/c/poi/list/v2")
    ApiCall<ApiResponse<PoiInfoList, BaseResponse>> getPoiList(
            @Query("cityId") long cityId,
            @Query("source") int source,
            @Query("needFdc") boolean needFdc);

    /** The stores that deliver to the place. */
    @GET("api/c/poi/list/v2")
    ApiCall<ApiResponse<PoiInfoList, BaseResponse>> getPoiListAt(
            @Query("cityId") long cityId,
            @Query("source") int source,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("needFdc") boolean needFdc);

    /** Scan-and-go store page: the stores of a source near the place. */
    @GET("api/c/poi/list/v2")
    ApiCall<ApiResponse<PoiInfoList, BaseResponse>> getPoiList(
            @Query("cityId") long cityId,
            @Query("source") int source,
            @Query("latitude") double latitude,
            @Query("longitude") double longitude);

    /** Scan-and-go store page: every store of a source. */
    @GET("api/c/poi/list/v2")
    ApiCall<ApiResponse<PoiInfoList, BaseResponse>> getPoiList(@Query("source") int source);
}
