/*
 * Lazily builds one process-wide RawCall.Factory backed by an OkHttpClient with 30-second connect,
 * write and read timeouts. ReportApiRetrofit uses it when no external factory was set.
 */
package com.meituan.android.common.performance.net;

import android.content.Context;

import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * 基于OkHttpClient创建的RawCall.Factory，保存成单例
 */
public class CallFactory {
    /**
     * volatile so a thread that skips the lock in getInstance sees a fully built factory, never a
     * half-published reference.
     */
    private static volatile RawCall.Factory sCallFactory;

    public static RawCall.Factory getInstance(Context context) {
        if (sCallFactory == null) {
            synchronized (CallFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (sCallFactory == null) {
                    OkHttpClient okHttpClient = createOkHttpClientInstance();
                    sCallFactory = OkHttpCallFactory.create(okHttpClient);
                }
            }
        }
        return sCallFactory;
    }

    // 三个超时时间均设为30秒
    private static OkHttpClient createOkHttpClientInstance() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30L, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30L, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30L, TimeUnit.SECONDS);
        return okHttpClient;
    }
}
