/*
 * Retrofit-style declaration of the two push endpoints, turned into a callable service by
 * Networks.create. reportPushClick posts a CallbackModel as the request body, and reportToken
 * sends its four values as GET query parameters. Each call returns an rx Observable of
 * ResponseEntity.
 */
package com.meituan.retail.elephant.initimpl.push;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

public interface IPushTokenReportService {
    /**
     * Used by NotificationBroadcastReceiver when a notification is tapped. The success type is
     * Object, and the caller only logs it.
     */
    @POST("api/c/activity/push/callback")
    rx.Observable<ResponseEntity<Object, ResponseError>> reportPushClick(@Body CallbackModel callbackModel);

    /**
     * 上报用户token
     *
     * @param pushToken pushToken
     * @return api返回
     */
    @GET("api/c/activity/push/token/report")
    rx.Observable<ResponseEntity<String, ResponseError>> reportToken(@Query("t") String t,
                                                            @Query("utm_medium") String utmMedium,
                                                            @Query("appName") String appName,
                                                            @Query("pushToken") String pushToken);
}
