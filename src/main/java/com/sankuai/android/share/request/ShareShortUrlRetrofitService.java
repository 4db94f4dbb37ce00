/*
 * Retrofit interface for GET /cservice/shorturl, sending the argument as the urls query parameter.
 */
package com.sankuai.android.share.request;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * 短域名服务
 */
public interface ShareShortUrlRetrofitService {
    @GET("/cservice/shorturl")
    Call<ShareShortUrlResponse> getShareShortUrl(@Query("urls") String urls);
}
