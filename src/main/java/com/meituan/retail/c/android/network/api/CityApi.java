package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.home.CityList;
import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

/** The cities the retail backend has stores in. */
public interface CityApi {

    @GET("api/c/city/list")
    Observable<ApiResponse<CityList, BaseResponse>> getCityList();
}
