/*
 * Retrofit interface that fetches a SamplingResult with a GET to a full URL supplied by the
 * caller.
 */
package com.sankuai.meituan.android.knb.sampling;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

public interface SamplingService {
    @GET
    Call<SamplingResult> getSamplings(@Url String url);
}
