/*
 * Uploads JSON payloads by HTTP POST through ReportApiRetrofit, with one routine for performance
 * data and one for crash data. Each returns early unless the URL, the payload and the configured
 * token are all non-empty. It then builds a request body and executes the call on the calling
 * thread, retrying once after a one-second sleep when the code is not 200. The body's status, or
 * -1, goes to an optional NetCallback, while an exception is only logged and the callback is not
 * called.
 */
package com.meituan.android.common.performance.serialize;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Configuration;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;

public class NetReport {
    private static final String LOG_TAG = "NetReport";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same as the three-argument form, with no callback.
     */
    public static void report(String url, String json) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url,json},null, changeQuickRedirect, true, 1847)){
            PatchProxy.accessDispatchVoid(new Object[]{url,json},null, changeQuickRedirect, true, 1847);
        }else {
            report(url, json, null);
        }
    }

    public static void report(String url, String json, NetCallback callback) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url,json,callback},null, changeQuickRedirect, true, 1848)){
            PatchProxy.accessDispatchVoid(new Object[]{url,json,callback},null, changeQuickRedirect, true, 1848);
        }else {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(json) || TextUtils.isEmpty(Configuration.getInstance().getToken())) {
                return;
            }
            // The token travels as a query parameter; for example, /upload with token T becomes
            // /upload?token=T.
            final String REPORTURL = url + "?token=" + Configuration.getInstance().getToken();
            LogUtil.d("PerformanceManager", "url=" + url);
            LogUtil.d("PerformanceManager", json);
            RequestBody requestBody;
            // Payloads longer than 1024 characters are gzipped and sent as octet-stream unless
            // HttpsUtil reports debug mode; shorter or debug payloads go as raw JSON bytes. For
            // example, a 2000-character payload is compressed outside debug but not in debug.
            if (json.length() > 1024 && !HttpsUtil.isDebug()) {
                requestBody = RequestBodyBuilder.build(HttpsUtil.stringToGzipData(json, null), "application/octet-stream");
            } else {
                requestBody = RequestBodyBuilder.build(json.getBytes(), "application/json;charset=UTF-8");
            }
            try {
                Call<ReportResponse> call = ReportApiRetrofit.getInstance(PerformanceManager.getContext()).postPerfData(REPORTURL, requestBody);
                // retry starts at 2, so execute runs at most twice. A non-200 first attempt sleeps
                // 1000 ms, clones the call and runs again, taking retry from 1 to 0; a second
                // failure also sleeps before the loop ends.
                int delay = 1000;
                int retry = 2;
                int resCode = -1, status = -1;
                do {
                    Response<ReportResponse> res = call.execute();
                    // A null response leaves resCode and status at their earlier values, which are
                    // -1 on the first attempt.
                    if (res != null) {
                        resCode = res.code();
                        if (res.body() != null) {
                            status = res.body().status;
                        }
                    }
                    --retry;
                    if (resCode == 200) {
                        break;
                    }
                    Thread.sleep(delay);
                    // The next attempt runs on a clone rather than on the call just executed.
                    call = call.clone();
                } while (resCode != 200 && retry > 0);
                // status is the last value read from a response body, even if the HTTP code was
                // not 200, or -1 if no attempt returned a body.
                if(callback != null){
                    callback.onLoadFinish(status);
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, ends the attempts without calling
                // the callback.
                LogUtil.d("PerformanceManager", "网络异常");
                LogUtil.e(LOG_TAG, "report - reportImpl: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Uses the same retry scheme as report. The URL carries no token, though a configured token is
     * still required, and the body is always gzipped and sent as form-urlencoded, whatever its
     * size or the debug mode.
     */
    public static void crashReport(String url, String json, NetCallback callback) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url,json,callback},null, changeQuickRedirect, true, 1849)){
            PatchProxy.accessDispatchVoid(new Object[]{url,json,callback},null, changeQuickRedirect, true, 1849);
        }else {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(json) || TextUtils.isEmpty(Configuration.getInstance().getToken())) {
                return;
            }
            LogUtil.d("PerformanceManager", "url=" + url);
            RequestBody requestBody;
            requestBody = RequestBodyBuilder.build(HttpsUtil.stringToGzipData(json, null), "application/x-www-form-urlencoded");
            try {
                Call<ReportResponse> call = ReportApiRetrofit.getInstance(PerformanceManager.getContext()).postCrashData(url, requestBody);
                int delay = 1000;
                int retry = 2;
                int resCode = -1, status = -1;
                do {
                    Response<ReportResponse> res = call.execute();
                    if (res != null) {
                        resCode = res.code();
                        if (res.body() != null) {
                            status = res.body().status;
                        }
                    }
                    --retry;
                    if (resCode == 200) {
                        break;
                    }
                    Thread.sleep(delay);
                    call = call.clone();
                } while (resCode != 200 && retry > 0);
                if(callback != null){
                    callback.onLoadFinish(status);
                }
            } catch (Exception e) {
                LogUtil.d("PerformanceManager", "网络异常");
                LogUtil.e(LOG_TAG, "report - reportImpl: " + e.getMessage(), e);
            }
        }
    }

    /**
     * status is filled from the JSON status key, and -1 is its starting value.
     */
    public static class ReportResponse {
        @SerializedName("status")
        int status = -1;
    }


}
