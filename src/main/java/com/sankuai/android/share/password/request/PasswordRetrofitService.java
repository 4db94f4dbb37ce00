/*
 * Retrofit-style service: getPassword posts a map body to /platform/g and parses the reply as
 * PasswordInfo, while getIndexCarpetData sends a GET to a URL passed at call time and returns an
 * untyped body.
 */
package com.sankuai.android.share.password.request;

import com.sankuai.android.share.password.bean.PasswordInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface PasswordRetrofitService {
    @GET
    Call<Object> getIndexCarpetData(@Url String str);

    @POST("/platform/g")
    Call<PasswordInfo> getPassword(@Body Map<String, Object> map);
}
