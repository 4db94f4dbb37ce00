/*
 * Sends debug log events as JSON POST requests through Retrofit, but only while an enabled flag is
 * set and fewer than four hours have passed since enabledTimestamp. Callers reach the single
 * instance through getInstance. sendLog first calls isEnabled, which may clear the flag, then
 * reads app identity from AppInfo, builds the body and posts it synchronously. Each method first
 * asks PatchProxy whether its body is redirected and, if so, returns the dispatched result
 * instead.
 */
package com.sankuai.titans;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import org.json.JSONObject;

public final class Debugger {
    public static ChangeQuickRedirect quickRedirect;

    public @interface Level {
    }

    public interface HttpAPI {
        @POST
        Call<Object> postLog(@Url String type, @Body JSONObject logInfo);
    }

    public static class SingletonHolder {
        /**
         * Created on first access to the holder class, which happens in getInstance.
         */
        public static final Debugger instance = new Debugger();
    }

    private boolean enabled;
    /**
     * Epoch milliseconds compared with System.currentTimeMillis in isEnabled; it starts at 0.
     */
    private long enabledTimestamp;
    private String apiBaseUrl;
    private String gatewayUrl;

    private Debugger() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f32470337fc56ebf6de81a27745f13a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f32470337fc56ebf6de81a27745f13a0");
            return;
        }
        this.enabled = false;
        this.enabledTimestamp = 0L;
        apiBaseUrl = "https://m.vendor.example/api/";
        gatewayUrl = "https://gateway.vendor.example/gateway/";
    }

    public static Debugger getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "474f55305feb21c37ff6b6c3573ce1dd", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "474f55305feb21c37ff6b6c3573ce1dd");
        }
        // 4 * 3600 * 1000 is 14,400,000 ms, or four hours. With the initial timestamp of 0 the
        // difference always exceeds this, and once cleared the flag stays false.
        if (System.currentTimeMillis() - this.enabledTimestamp >= (long) (4 * 3600 * 1000)) {
            this.enabled = false;
        }
        return this.enabled;
    }

    public Response sendLog(@Level int level, String event, JSONObject payloadjson) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(level), event, payloadjson}, this, quickRedirect, false, "aa44861cefb207754ab5cea646c69a7c", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(level), event, payloadjson}, this, quickRedirect, false, "aa44861cefb207754ab5cea646c69a7c");
        }
        // Null here means disabled, and the same null is returned on failure below.
        if (!isEnabled()) {
            // 还未激活,直接返回 null
            return null;
        }
        final AppInfo appInfo = AppInfo.getInstance();
        String appId = appInfo.getAppId();
        String deviceId = appInfo.getDeviceId();
        String appVersion = appInfo.getAppVersion();
        try {
            String baseUrl = "https://m.vendor.example/api/";
            // Example: appId "1230" uses gatewayUrl, while "1231" keeps the fixed base. A null
            // appId throws here and ends in the catch.
            if (appId.endsWith("0")) {
                baseUrl = gatewayUrl;
            }

            // A new Retrofit instance and service proxy are built on every call.
            Retrofit retrofit = RetrofitClient.createRetrofit(baseUrl);
            HttpAPI httpAPI = retrofit.create(HttpAPI.class);
            JSONObject json = new JSONObject();
            json.put("deviceId", deviceId);
            json.put("level", level);
            json.put("event", event);
            json.put("appId", appId);
            json.put("appVersion", appVersion);
            json.put("payload", payloadjson);
            Call<Object> call = httpAPI.postLog("debug/log", json);
            // Runs the request synchronously on the calling thread.
            return call.execute();
        } catch (Throwable e) {
            // Any failure is logged and falls through to return null. String.valueOf turns a null
            // message into the text "null".
            Log.e("Network Error", String.valueOf(e.getMessage()));
        }
        return null;
    }
}
