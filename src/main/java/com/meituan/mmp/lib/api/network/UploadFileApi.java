/*
 * Handles the "uploadFile" call: it reads the url, file path, form field name, headers and extra
 * form fields from the JSON params. It then requires the file to sit inside the app's storage
 * directory and posts it as a multipart form through the shared upload client. Bad input is
 * reported at once through callback.onFail(), while network results arrive later on OkHttp's
 * callback thread as onFail(null) or onSuccess. Both path styles depend on isInside for the
 * directory check.
 */
package com.meituan.mmp.lib.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.lib.api.ContextApi;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.utils.NetUtils;
import com.meituan.mmp.lib.utils.PreloadManager;
import com.meituan.mmp.main.IApiCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileApi extends ContextApi {

    /**
     * Resolved once at construction and may be null; when null, wdfile paths resolve against the
     * working directory and every other path is rejected.
     */
    private String storageDir;

    public UploadFileApi(Context context, AppConfig appConfig) {
        super(context);
        storageDir = appConfig.getFileStoragePath(context);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{
                "uploadFile"
        };
    }

    @Override
    public void invoke(String service, JSONObject params, final IApiCallback callback) {
        String url = params.optString("url");
        String filePath = params.optString("filePath");
        String name = params.optString("name");
        JSONObject jsonHeader = params.optJSONObject("header");
        JSONObject jsonFormData = params.optJSONObject("formData");
        // optString returns "" for a missing key, so an absent value and an empty value both fail
        // here.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(name)) {
            callback.onFail();
            return;
        }

        // wdfile:// paths are relative to the app's storage directory
        if (filePath.startsWith("wdfile://")) {
            String utf = filePath.substring("wdfile://".length());
            File base = storageDir == null ? new File("") : new File(storageDir, "");
            File target = new File(storageDir, utf);
            try {
                if (!isInside(base, target)) {
                    callback.onFail();
                    return;
                }
            } catch (IOException e) {
                callback.onFail();
                return;
            }
            // Swaps the virtual path for the real location that the File below reads.
            filePath = target.getAbsolutePath();
        } else {
            // file: and plain paths are held to the same storage directory
            if (filePath.startsWith("file:")) {
                // Example: "file:/data/x.jpg" becomes "/data/x.jpg" before the directory check.
                filePath = filePath.substring("file:".length());
            }
            try {
                if (storageDir == null || !isInside(new File(storageDir), new File(filePath))) {
                    callback.onFail();
                    return;
                }
            } catch (IOException e) {
                callback.onFail();
                return;
            }
        }

        // Each formData entry becomes a plain text part added after the file part.
        Map<String, String> formData = NetUtils.toStringMap(jsonFormData);
        Headers headers = Headers.of(NetUtils.toStringMap(jsonHeader));

        File file = new File(filePath);
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        // The file part is labelled image/jpeg whatever its content; its part name comes from the
        // caller and its filename from the last path segment.
        requestBody.setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        for (Map.Entry<String, String> entry : formData.entrySet()) {
            requestBody.addFormDataPart(entry.getKey(), entry.getValue());
        }

        Request request;
        // url() throws IllegalArgumentException for a malformed or non-http(s) URL, which is
        // turned into a failure here.
        try {
            request = new Request.Builder()
                    .headers(headers)
                    .url(url)
                    .post(requestBody.build())
                    .build();
        } catch (IllegalArgumentException e) {
            callback.onFail();
            return;
        }

        // enqueue returns at once, so invoke finishes before any result is known.
        PreloadManager.getInstance().getUploadClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors, timeouts and cancellation.
                callback.onFail(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject();
                    // Every HTTP status, including 4xx and 5xx, is passed to onSuccess; the caller
                    // must check statusCode itself.
                    result.put("statusCode", response.code());
                    // string() reads the whole body into memory.
                    result.put("data", response.body().string());
                    callback.onSuccess(result);
                } catch (JSONException e) {
                    TraceLogger.error("InnerApi", "uploadFile assemble result exception!");
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * True when file is base itself or lies below it. The trailing separator stops sibling names
     * from matching: with base /data/app, "/data/app2/x" does not start with "/data/app/". A
     * canonicalization IOException is passed to callers, which treat it as a rejection.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }
}
