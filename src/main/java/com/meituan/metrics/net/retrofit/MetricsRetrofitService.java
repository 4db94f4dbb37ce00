package com.meituan.metrics.net.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * The metrics report endpoint: posts a batch of metrics to the given URL.
 */
public interface MetricsRetrofitService {

    @POST
    Call<ResponseBody> postMetricsData(@Url String url, @Body RequestBody meta);
}
