/*
 * Retrofit endpoint that fetches the configuration with a GET to the relative path perf.
 */
package com.meituan.android.common.babel.config;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;

public interface LoadConfigService {

    @GET("perf")
    Call<ConfigData> loadPerfConfig();
}
