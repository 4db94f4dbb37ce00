package com.meituan.mmp.lib.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP clients the mini programs' request, download and upload APIs share; they are
 * made once, on first use or when the container warms up.
 */
public final class PreloadManager {

    private static final PreloadManager INSTANCE = new PreloadManager();

    private OkHttpClient requestClient;
    private OkHttpClient downloadClient;
    private OkHttpClient uploadClient;

    private PreloadManager() {
    }

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    /** Makes the clients ahead of the first request (the container's warm-up). */
    public void preload() {
        getRequestClient();
        getDownloadClient();
        getUploadClient();
    }

    public synchronized OkHttpClient getRequestClient() {
        if (requestClient == null) {
            requestClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).build();
        }
        return requestClient;
    }

    public synchronized OkHttpClient getDownloadClient() {
        if (downloadClient == null) {
            downloadClient = getRequestClient().newBuilder().build();
        }
        return downloadClient;
    }

    public synchronized OkHttpClient getUploadClient() {
        if (uploadClient == null) {
            uploadClient = getRequestClient().newBuilder().writeTimeout(60, TimeUnit.SECONDS).build();
        }
        return uploadClient;
    }
}
