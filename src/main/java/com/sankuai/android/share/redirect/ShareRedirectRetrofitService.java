/*
 * Retrofit interface that POSTs the given map, converted to a JSON body, to /share under the
 * client's base URL.
 */
package com.sankuai.android.share.redirect;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

/**
 * 分享回流url服务
 */
public interface ShareRedirectRetrofitService {
    @POST("/share")
    Call<ShareRedirectResponse> getShareRedirectUrl(@Body Map<String, Object> params);
}
