package com.meituan.android.common.dfingerprint.impl;

import com.meituan.android.common.dfingerprint.network.ContentType;
import com.meituan.android.common.dfingerprint.network.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the encrypted device info to the fingerprint server and hands the reply to the callbacks.
 * The server address is a setting ({@link #setReportUrl}); it defaults to localhost.
 */
public class DFPReporter {
    private static volatile String reportUrl = "http://localhost:8080/v1/dfp/report";

    private final OkHttpClient client;
    private final List<ResponseCallback> callbacks;

    private DFPReporter(Builder builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        for (Interceptor interceptor : builder.interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        this.client = clientBuilder.build();
        this.callbacks = builder.callbacks;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    /**
     * Sends the payload synchronously; true when a callback accepted the reply.
     */
    public boolean report(String payload, ContentType contentType) {
        if (payload == null || reportUrl == null) {
            return false;
        }
        Request request = new Request.Builder().url(reportUrl)
                .post(RequestBody.create(MediaType.parse(contentType.getMediaType()), payload)).build();
        Call call = client.newCall(request);
        boolean ok = false;
        try {
            Response response = call.execute();
            for (ResponseCallback callback : callbacks) {
                ok |= callback.onResponse(response);
            }
        } catch (IOException e) {
            for (ResponseCallback callback : callbacks) {
                callback.onFailure(call, e);
            }
        }
        return ok;
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<ResponseCallback> callbacks = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addCallback(ResponseCallback callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return this;
        }

        public DFPReporter build() {
            return new DFPReporter(this);
        }
    }
}
