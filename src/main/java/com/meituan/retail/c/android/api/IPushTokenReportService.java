package com.meituan.retail.c.android.api;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * 上报PushToken的服务
 */
public interface IPushTokenReportService {

    /**
     * 推送token上报
     *
     * @param t          授权token
     * @param utmMedium  推送渠道
     * @param appName    推送appName
     * @param pushToken  推送token
     * @return 上报结果
     */
    @GET("api/c/activity/push/token/report")
    Observable<ResponseEntity<String, ResponseError>> reportToken(
            @Query("t") String t,
            @Query("utm_medium") String utmMedium,
            @Query("appName") String appName,
            @Query("pushToken") String pushToken);
}
