package com.meituan.mmp.lib.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.lib.api.ContextApi;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.utils.FileUtils;
import com.meituan.mmp.lib.utils.NetUtils;
import com.meituan.mmp.lib.utils.PreloadManager;
import com.meituan.mmp.lib.utils.UserInfo;
import com.meituan.mmp.main.IApiCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFileApi extends ContextApi {

    /**
     * Fixed at construction from AppConfig; if it is null or empty, every call fails at the first
     * check in invoke.
     */
    private String tempDir;

    public DownloadFileApi(Context context, AppConfig appConfig) {
        super(context);
        tempDir = appConfig.getFileStoragePath(context);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{
                "downloadFile"
        };
    }

    @Override
    public void invoke(String service, JSONObject params, final IApiCallback callback) {
        String url = params.optString("url");
        JSONObject header = params.optJSONObject("header");
        if (TextUtils.isEmpty(tempDir) || TextUtils.isEmpty(url)) {
            callback.onFail();
            return;
        }
        Request request;
        try {
            // Headers.of rejects malformed header names or values, and url() rejects non-HTTP or
            // malformed URLs, both with IllegalArgumentException, so a bad input is reported
            // through the callback instead of throwing out of invoke.
            Headers headers = Headers.of(NetUtils.toStringMap(header));
            request = new Request.Builder()
                    .headers(headers)
                    .url(url)
                    .build();
        } catch (IllegalArgumentException e) {
            callback.onFail(null);
            return;
        }
        PreloadManager.getInstance().getDownloadClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File tempFile = null;
                // This shadows the outer url and reads the path of the request that actually
                // produced the response, which after redirects may differ from the one sent.
                String url = response.request().url().encodedPath();
                tempFile = new File(tempDir, "tmp_" + System.currentTimeMillis() + UserInfo.getSuffix(url));

                // When the write fails, tempFile is cleared so no path is produced and onFail
                // runs; the status code is then not reported.
                if (!FileUtils.writeToFile(response.body().byteStream(), tempFile)) {
                    tempFile = null;
                }

                int statusCode = response.code();
                String tempFilePath = null;
                if (tempFile != null) {
                    tempFilePath = "wdfile://" + tempFile.getName();
                }
                // This is non-empty whenever the file was written, so 404 or 500 responses still
                // succeed with their body saved; callers must check statusCode.
                if (!TextUtils.isEmpty(tempFilePath)) {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("statusCode", statusCode);
                        result.put("tempFilePath", tempFilePath);
                        callback.onSuccess(result);
                    } catch (JSONException e) {
                        TraceLogger.error("InnerApi", "downloadFile assemble result exception!");
                        callback.onFail(null);
                    }
                } else {
                    callback.onFail(null);
                }
            }
        });
    }

}
