/*
 * Gzips a JSON log string and posts it with retries, reporting success only when both the HTTP
 * code and the status field of the reply are 200. The retry count and pause come from an injected
 * NetStrategy when one is set, otherwise from this class's own NetStrategy methods (3 tries, 200
 * ms).
 */
package com.meituan.android.common.babel.network;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class LogUploader implements NetStrategy {

    private  final String baseUrl = "http://upload-host.example/";

    private RawCall.Factory factory = UrlConnectionCallFactory.create();

    private final LogUploadService retrofitService = new Retrofit.Builder().baseUrl(baseUrl)
            .callFactory(factory)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(LogUploadService.class);

    /**
     * Optional override; null means the defaults below apply.
     */
    private NetStrategy strategy;

    public void setStrategy(NetStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Returns null for a null or empty string, which makes triggerNetOpt fail without any network
     * call.
     */
    private RequestBody populateData(String logJson) {
        RequestBody result = null;
        if (!TextUtils.isEmpty(logJson)) {
            result = RequestBodyBuilder.build(stringToGzipData(logJson, null), "application/octet-stream");
        }
        return result;
    }

    //压缩
    private byte[] stringToGzipData(String data, String charset) {
        if (TextUtils.isEmpty(data)) return null;
        // Stays null if encoding or compression throws.
        byte[] result = null;
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(data.getBytes(charset));
            gzip.flush();
            baos.close();
            // Closing the gzip stream writes its trailer into baos, whose close has no effect, so
            // this must come before toByteArray or the bytes would lack the trailer.
            gzip.close();
            result = baos.toByteArray();
        } catch (Throwable e) {
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    @Override
    public int retryTimes() {
        return 3;
    }

    @Override
    public long retryDuration() {
        return 200;
    }

    public boolean triggerNetOpt(String logJson) {
        int responseCode = -1;
        int status = -1;
            RequestBody body = populateData(logJson);
            if (null == body) {
                return false;
            }
            Call<ReportResponse> call = retrofitService.postLogData(body);
            // With a strategy returning 0 or less, the do-while still makes one attempt.
            int retry = obtainRetryTimes();

            do {
                try {
                    // Each attempt needs a fresh clone because a Call runs only once.
                    call = call.clone();
                    Response<ReportResponse> executed = call.execute();
                    if (null == executed) {
                        return false;
                    }
                    responseCode = executed.code();
                    // An HTTP 200 ends the loop either way: a missing body or a status other than
                    // 200 yields false without retrying, after one pause in the finally.
                    if (responseCode == 200) {
                        if (executed.body() != null) {
                            status = executed.body().status;
                        }
                        return (responseCode == 200 && status == 200);
                    }
                } catch (Throwable t) {
                    // Any exception fails the upload at once, though the finally still pauses
                    // first.
                    return false;
                } finally {
                    retry--;
                    // Example with defaults: three HTTP 503 replies mean three calls and three 200
                    // ms sleeps before false.
                    if (responseCode != 200 || status != 200) {
                        sleepForNext();
                    }
                }
            } while (retry > 0);

            return false;
    }


    private int obtainRetryTimes() {
        return strategy != null ? strategy.retryTimes() : retryTimes();
    }

    private void sleepForNext() {
        try {
            Thread.sleep(strategy != null ? strategy.retryDuration() : retryDuration());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static class ReportResponse {
        /**
         * Defaults to -1 so a reply without status counts as a failure.
         */
        @SerializedName("status")
        int status = -1;
    }
}
