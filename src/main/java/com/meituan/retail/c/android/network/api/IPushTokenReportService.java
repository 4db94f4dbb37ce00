/*
 * Declares a GET endpoint reporting the device push token, sending t, utm_medium, appName and
 * pushToken as query parameters.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * A null argument is left out of the URL, not sent as an empty value.
 */
public interface IPushTokenReportService {

    /**
     * 上报设备push token
     *
     * @param appName   app名称
     * @param pushToken push token
     */
    @GET("api/c/activity/push/token/report")
    Observable<ApiResponse<String, BaseResponse>> reportToken(
            @Query("t") String t,
            @Query("utm_medium") String utmMedium,
            @Query("appName") String appName,
            @Query("pushToken") String pushToken
    );
}
