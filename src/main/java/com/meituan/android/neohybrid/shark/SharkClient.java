package com.meituan.android.neohybrid.shark;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to a hybrid host's path for a page's data (the page's "shark" request) and hands the
 * response body, or the failure, to the callback on the main thread.
 */
public final class SharkClient {
    private SharkClient() {
    }

    public static void request(final int requestCode, String url, Map<String, ?> params, final SharkCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Uri uri = url == null ? null : Uri.parse(url);
        if (uri == null || uri.getScheme() == null || uri.getAuthority() == null) {
            final Exception e = new IllegalArgumentException("bad url: " + url);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRequestFail(requestCode, e);
                }
            });
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        String base = uri.getScheme() + "://" + uri.getAuthority() + "/";
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        SharkRequestService service = new Retrofit.Builder().baseUrl(base).build().create(SharkRequestService.class);
        service.requestVarShark(path, form).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onRequestSucc(requestCode, response.body());
                        } else {
                            callback.onRequestFail(requestCode, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, final Throwable t) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFail(requestCode, t instanceof Exception ? (Exception) t : new Exception(t));
                    }
                });
            }
        });
    }
}
