package com.dianping.titans.service;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * The service worker of one origin: a page registers a script for a scope; the script, of the
 * page's origin (a path is taken from the origin's root), is loaded and kept for the scope (by
 * default the script's folder).
 */
public class ServiceWorkerHandle {

    private final String origin;
    private final Map<String, String> scripts = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    ServiceWorkerHandle(String origin) {
        this.origin = origin;
    }

    /** Loads the script and keeps it for the scope; the callback hears status 0, or else why not. */
    public void register(String scope, final String script, final WorkerCallback callback) {
        Uri base = Uri.parse(origin + "/");
        final String scriptUrl = resolve(base, script);
        String scopeUrl = resolve(base, scope == null || scope.isEmpty()
                ? (scriptUrl == null ? null : scriptUrl.substring(0, scriptUrl.lastIndexOf('/') + 1)) : scope);
        if (scriptUrl == null || scopeUrl == null || !scriptUrl.startsWith(origin + "/") || !scopeUrl.startsWith(origin + "/")) {
            callback.onResult(script, -1, "script and scope must be of the page's origin");
            return;
        }
        final String key = scopeUrl;
        Api api = new Retrofit.Builder().baseUrl(origin + "/").build().create(Api.class);
        api.load(scriptUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String text = null;
                String error = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        text = response.body().string();
                    } else {
                        error = "HTTP " + response.code();
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                finish(key, script, text, error, callback);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finish(key, script, null, String.valueOf(t.getMessage()), callback);
            }
        });
    }

    private void finish(final String scope, final String script, final String text, final String error, final WorkerCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    synchronized (scripts) {
                        scripts.put(scope, text);
                    }
                    callback.onResult(script, 0, null);
                } else {
                    callback.onResult(script, -1, error);
                }
            }
        });
    }

    private static String resolve(Uri base, String ref) {
        if (ref == null || ref.isEmpty()) {
            return null;
        }
        try {
            return java.net.URI.create(base.toString()).resolve(ref).toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Told whether a script was registered: status 0, else an error message. */
    public interface WorkerCallback {
        void onResult(String script, int status, String errMsg);
    }
}
