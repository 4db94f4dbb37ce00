/*
 * Retrofit interface that posts performance and crash payloads to a per-call URL, which overrides
 * the base URL set in ReportApiRetrofit.
 */
package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.serialize.NetReport;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

public interface ReportApiRetrofitService {
    @POST
    @Headers({ "Accept-Charset: UTF-8"})
    Call<NetReport.ReportResponse> postPerfData(@Url String url, @Body RequestBody body);

    /**
     * The gzip header only labels the body and nothing here compresses it, so the RequestBody must
     * already hold gzip bytes.
     */
    @Headers({ "Accept-Charset: UTF-8",
            "Content-Encoding: gzip" })
    @POST
    Call<NetReport.ReportResponse> postCrashData(@Url String url, @Body RequestBody body);
}
