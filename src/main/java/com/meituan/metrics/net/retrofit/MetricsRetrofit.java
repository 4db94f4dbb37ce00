/*
 * Holds one shared Retrofit client for metrics upload, built with the fixed report host and
 * whatever factory CallFactoryHolder returns at construction.
 */
package com.meituan.metrics.net.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;

public class MetricsRetrofit {

    private static volatile MetricsRetrofit instance;

    private Retrofit retrofit;

    public MetricsRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://report.metrics.example/")
                .callFactory(CallFactoryHolder.getCallFactory())
                .build();
    }

    public static MetricsRetrofit getInstance() {
        if (instance == null) {
            synchronized (MetricsRetrofit.class) {
                if (instance == null) {
                    // Double-checked under the class lock so only one instance is built.
                    instance = new MetricsRetrofit();
                }
            }
        }
        return instance;
    }

    public Call<ResponseBody> postMetricsData(@Body RequestBody meta) {
        // Builds a fresh service proxy per call; the caller still has to execute or enqueue the
        // returned Call.
        return retrofit.create(MetricsRetrofitService.class).postMetricsData("https://report.metrics.example/", meta);
    }

}
