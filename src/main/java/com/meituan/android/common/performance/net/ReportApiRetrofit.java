/*
 * Holds one lazily built Retrofit that turns config fetches and performance and crash uploads into
 * Call objects, which the caller later executes. The transport is the factory given to
 * setCallFactory, if one was set before the first getInstance; otherwise it is the shared
 * CallFactory client. Responses are parsed with Gson. release clears both fields, so the next
 * getInstance builds a new Retrofit with whatever factory is set at that point.
 */
package com.meituan.android.common.performance.net;

import android.content.Context;

import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.serialize.NetReport;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

/**
 * 单例，更新配置和上报数据的类
 * 封装着一个Retrofit实体
 */
public class ReportApiRetrofit {
    private static volatile ReportApiRetrofit sInstance;
    /**
     * Read only in the constructor, so setting it after the singleton exists has no effect until
     * release clears the instance.
     */
    private static RawCall.Factory externalFactory = null;

    private Retrofit retrofit;
    private ReportApiRetrofit(Context context) {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://report.example/")
                .callFactory(externalFactory == null ? CallFactory.getInstance(context) : externalFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ReportApiRetrofit getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ReportApiRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new ReportApiRetrofit(context);
                }
            }
        }
        return sInstance;
    }

    public Call<Configuration.ConfigResult> getConfig( @QueryMap Map<String, String> urlParameters) {
        // Each call creates a new service proxy from retrofit, and the returned Call sends nothing
        // until it is executed or enqueued.
        return retrofit.create(ConfigApiRetrofitService.class).getConfig(urlParameters);
    }

    public Call<NetReport.ReportResponse> postPerfData(@Url String url, @Body RequestBody body) {
        return retrofit.create(ReportApiRetrofitService.class).postPerfData(url, body);
    }

    public Call<NetReport.ReportResponse> postCrashData(@Url String url, @Body RequestBody body) {
        return retrofit.create(ReportApiRetrofitService.class).postCrashData(url, body);
    }

    public static void setCallFactory(RawCall.Factory callFactory) {
        externalFactory = callFactory;
    }

    public static void release() {
        externalFactory = null;
        sInstance = null;
    }
}
