/*
 * Declares HTTP calls whose full URL is passed on each call through @Url. postJSON and load return
 * the raw ResponseBody, while bridgeAccess converts its reply into a BridgeResult.
 */
package com.dianping.titans.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import org.json.JSONObject;

public interface Api {
    @POST
    Call<ResponseBody> postJSON(@Url String url, @Body JSONObject body);

    @GET
    Call<ResponseBody> load(@Url String url);

    /**
     * With encoded = true, the map's keys and values go into the query as given, without further
     * URL encoding.
     */
    @GET
    Call<BridgeResult> bridgeAccess(@Url String url, @QueryMap(encoded = true) Map<String, String> mapQuery);
}
