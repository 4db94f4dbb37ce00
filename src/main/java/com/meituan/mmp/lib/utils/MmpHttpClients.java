package com.meituan.mmp.lib.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The mini programs' HTTP client: the interceptors the host adds are put on every client it
 * builds.
 */
public final class MmpHttpClients {

    private static final MmpHttpClients INSTANCE = new MmpHttpClients();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    private MmpHttpClients() {
    }

    public static MmpHttpClients a() {
        return INSTANCE;
    }

    /** Adds an interceptor to the clients built from now on. */
    public void a(Interceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /** A client with the added interceptors. */
    public OkHttpClient b() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}
