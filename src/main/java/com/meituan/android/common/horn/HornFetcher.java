package com.meituan.android.common.horn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Loads configs from the config server named by the "horn_server_url" setting (HORN_DEBUG
 * preferences) and keeps the last one of each type. A load from the cache, or one the server
 * cannot answer, hands the kept config to the callback; the server's "no config" (404) drops it.
 */
final class HornFetcher {
    private static final String CACHE = "horn_cache";
    private static volatile HornFetcher instance;
    private final Context context;
    private final SharedPreferences cache;
    private final RawCall.Factory callFactory;

    private HornFetcher(Context context, RawCall.Factory callFactory) {
        this.context = context;
        this.cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        this.callFactory = callFactory;
    }

    static synchronized HornFetcher getInstance(Context context, RawCall.Factory callFactory) {
        if (instance == null || instance.context != context) {
            instance = new HornFetcher(context, callFactory);
        }
        return instance;
    }

    /** The config last kept for the type, or null. */
    static String cached(Context context, String type) {
        return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).getString(type, null);
    }

    void cacheInitTime() {
        cache.edit().putLong("horn_init_time", System.currentTimeMillis()).apply();
    }

    void loadConfig(HornRequest request) {
        if (request == null || TextUtils.isEmpty(request.type)) {
            return;
        }
        String cached = cache.getString(request.type, null);
        String server = context.getSharedPreferences("HORN_DEBUG", Context.MODE_PRIVATE).getString("horn_server_url", null);
        if ("cache".equals(request.source()) || TextUtils.isEmpty(server)) {
            answer(request, cached != null, cached);
            return;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder url = new StringBuilder(server).append("/config/").append(URLEncoder.encode(request.type, "UTF-8"));
            url.append("?uuid=").append(URLEncoder.encode(Horn.uuid == null ? "" : Horn.uuid, "UTF-8"));
            url.append("&mock=").append(Horn.isMock);
            for (Map.Entry<String, Object> entry : request.queryMap.entrySet()) {
                url.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            HornLogger.debug("HORN_DEBUG", request.type + " " + request.source() + " -> " + code);
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                cache.edit().remove(request.type).apply();
                answer(request, false, null);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                answer(request, cached != null, cached);
                return;
            }
            String body = read(connection.getInputStream());
            cache.edit().putString(request.type, body).apply();
            String poll = connection.getHeaderField("Horn-Poll-Interval");
            if (!TextUtils.isEmpty(poll)) {
                HornConfigManager.getInstance(context, callFactory).setPollInterval(request.type, Integer.parseInt(poll.trim()));
            }
            answer(request, true, body);
        } catch (Exception e) {
            answer(request, cached != null, cached);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void answer(HornRequest request, boolean enable, String result) {
        if (request.callback != null) {
            request.callback.onChanged(enable, result);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
