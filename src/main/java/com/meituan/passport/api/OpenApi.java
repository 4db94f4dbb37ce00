package com.meituan.passport.api;

import com.meituan.passport.pojo.RiskResult;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The sign-in server's open calls: the risk flags of an app (its key and package name).
 */
public interface OpenApi {

    @FormUrlEncoded
    @POST("v1/risk/params")
    Observable<RiskResult> requestRiskParams(@Field("appkey") String appKey, @Field("packagename") String packageName);
}
