package com.meituan.android.common.performance.net;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.common.Constants;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Fetches the sampling switches from the configuration server.
 */
public interface ConfigApiRetrofitService {
    @GET(Constants.CONFIG_URL)
    Call<Configuration.ConfigResult> getConfig(@QueryMap Map<String, String> urlParameters);
}
