/*
 * Posts log text as a form-encoded POST to api/log, sending the domain as the Referer header, the
 * version as query v and the body as form field c.
 */
package com.meituan.android.mrn.monitor;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

public interface IMRNApiLog {
    @FormUrlEncoded
    @POST("api/log")
    rx.Observable<ResponseBody> log(@Header("Referer") String domain,
                              @Query("v") String version,
                              @Field("c") String body);
}
