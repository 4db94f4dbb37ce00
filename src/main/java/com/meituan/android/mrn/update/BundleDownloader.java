/*
 * Fetches a bundle over HTTP asynchronously, streams the body into a file and reports timing and
 * size through a DownloadCallback. downloadBundleFromUrl enqueues a call on the OkHttpClient held
 * by the singleton; the response handler checks the call and body, then processBundleResult checks
 * the status code, writes the file, fills an MRNUrlModel and calls onSuccess. Failures inside the
 * asynchronous handlers reach onFailure with a throwable and a code.
 */
package com.meituan.android.mrn.update;

import android.util.Log;

import com.dianping.networklog.LogConfig;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

/**
 * 下载Bundle文件并记录响应耗时与大小
 */
@Deprecated
public class BundleDownloader {

    private static final Pattern boundaryPattern = Pattern.compile("multipart/mixed;.*boundary=\"([^\"]+)\"");

    private OkHttpClient client;

    private static volatile BundleDownloader instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create one instance;
     * the public constructor still allows others.
     */
    public static BundleDownloader getInstance() {
        if (instance == null) {
            synchronized (BundleDownloader.class) {
                if (instance == null) {
                    instance = new BundleDownloader();
                }
            }
        }

        return instance;
    }

    public BundleDownloader() {
        OkHttpClient client = new OkHttpClient();
        // The traffic interceptor is attached before the client is stored and configured.
        com.meituan.metrics.traffic.reflection.OkHttp2Wrapper.addInterceptor(client);
        this.client = client;
        this.client.a(60000L, TimeUnit.MILLISECONDS);
        this.client.b(20000L, TimeUnit.MILLISECONDS);
        this.client.c(0L, TimeUnit.MILLISECONDS);
    }

    /**
     * startTime is taken before enqueue, so the reported responseTime includes queueing as well as
     * the round trip; the callback runs on OkHttp's callback thread, not the caller's, and must be
     * non-null.
     */
    public void downloadBundleFromUrl(final String bundleUrl, final File bundleFile, final DownloadCallback callback) {
        LogConfig.write("MRNBundleDownloader: downloadBundleFromURL " + bundleUrl, Log.DEBUG);
        final Request request = new Request.Builder().a(bundleUrl).build();
        final com.squareup.okhttp.Call call = com.facebook.infer.annotation.Assertions.a(client.newCall(request));
        final long startTime = System.currentTimeMillis();
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // e may be null; only the log line guards against that, and the callback still
                // receives it with code 888.
                LogConfig.write("MRNBundleDownloader: onFailure" + (e == null ? " " : e.getMessage()), Log.DEBUG);
                callback.onFailure(e, 888);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogConfig.write("MRNBundleDownloader: onResponse ", Log.DEBUG);
                // Anything thrown while checking or processing the response, including an
                // IOException while writing the file or an exception from the callback itself, is
                // reported as onFailure with code 888 instead of escaping to OkHttp.
                try {
                    if (call == null || call.c() || response == null || response.body() == null) {
                        LogConfig.write("MRNBundleDownloader: response is null ", Log.DEBUG);
                        callback.onFailure(new Exception("response is null"), 888);
                    } else {
                        final String url = response.request().b().toString();
                        // headers is passed as null, so from here the status always comes from
                        // response.code().
                        BundleDownloader.this.processBundleResult(url, startTime, null, response, Okio.buffer(response
                                .body().source()), bundleFile, callback);
                    }
                } catch (Throwable e) {
                    callback.onFailure(e, 888);
                }
            }
        });
    }


    private void processBundleResult(String url,
                                     long startTime, Map<String, String> headers,
                                     Response response,
                                     BufferedSource body, File bundleFile, DownloadCallback callback) throws IOException {
        LogConfig.write("MRNBundleDownloader: processBundleResult", Log.DEBUG);
        if (response == null) {
            LogConfig.write("MRNBundleDownloader: processBundleResult response is null", Log.DEBUG);
            callback.onFailure(new RuntimeException("response is null"), 889);
            return;
        }

        int statusCode = response.code();
        // 通过`X-Http-Status` header 来获取隧道的返回码
        if (null != headers && headers.containsKey("X-Http-Status")) {
            try {
                statusCode = Integer.parseInt(headers.get("X-Http-Status"));
            } catch (NumberFormatException ignored) {

            }
        }

        // Only exactly 200 counts as success: a 204 or 206 also goes to onFailure, with the status
        // as the code and the body text in the message.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            String bodyString = body.r();
            // Some error HTTP response codes (502, 503, ...) receive a clear payload but should be treated as errors
            LogConfig.write("MRNBundleDownloader: statusCode is not 200", Log.DEBUG);
            callback.onFailure(new RuntimeException("The server returned response error code: " + statusCode + "\n\n" +
                    "URL: " + url + "\n\n" +
                    "Body:\n" + bodyString), statusCode);
            return;
        }

        MRNUrlModel info = new MRNUrlModel();
        // Elapsed milliseconds from the enqueue in downloadBundleFromUrl until the status check
        // passes, before the body is written.
        info.responseTime = (int) (System.currentTimeMillis() - startTime);

        //noinspection TryFinallyCanBeTryWithResources
        Sink output = null;
        // The finally block closes the file sink, the response body and the source whether or not
        // the write succeeds; a thrown exception then propagates to the catch in onResponse.
        try {
            output = Okio.b(bundleFile);
            body.readAll(output);
            // sz stays -1 when bundleFile is null, missing or not a regular file.
            int sz = -1;
            if (bundleFile != null && bundleFile.exists() && bundleFile.isFile()) {
                sz = (int) bundleFile.length();
            }

            info.responseBytes = sz;
            // An empty body leaves a 0-byte file, so code becomes -999 while onSuccess is still
            // called; a 1024-byte file gives code 200.
            info.code = sz > 0 ? statusCode : -999;

            LogConfig.write("MRNBundleDownloader: success", Log.DEBUG);
            callback.onSuccess(info);
        } finally {
            //noinspection ConstantConditions
            if (output != null) {
                output.close();
            }
            if (response != null && response.body() != null)
                response.body().close();
            if (body != null)
                body.close();
        }
    }
}
