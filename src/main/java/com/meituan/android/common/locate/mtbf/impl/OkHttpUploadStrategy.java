package com.meituan.android.common.locate.mtbf.impl;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a gzipped report with OkHttp to the given URL.
 */
public class OkHttpUploadStrategy implements UploadStrategy<byte[]> {
    private final OkHttpClient client;
    private final String url;

    public OkHttpUploadStrategy(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public boolean upload(byte[] data) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .addHeader("gzipped", "1").build();
        Response response = client.newCall(request).execute();
        try {
            return response.isSuccessful();
        } finally {
            response.close();
        }
    }
}
