package com.meituan.android.paycommon.lib.config;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.dialog.ToastUtils;

import java.util.HashMap;

/**
 * The pay SDK's configuration: the host's provider and context, and the values read from them.
 */
public final class PayConfig {
    private static final PayConfig INSTANCE = new PayConfig();
    private static MTPayProvider provider;
    private static Context context;
    private static boolean loginState;
    private static boolean debug;
    private static PayPageHandler pageHandler;
    private static com.meituan.android.hybridcashier.config.ConfigChangeListener cashierConfigListener;

    private PayConfig() {
    }

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    public static MTPayProvider getProvider() {
        return provider;
    }

    public static void init(Context ctx, MTPayProvider mtPayProvider) {
        provider = mtPayProvider;
        init(ctx);
    }

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        PayBaseConfig.getInstance().setApplicationContext(context);
        if (provider != null && provider.v() != null) {
            PayBaseConfig.getInstance().setImageLoader(provider.v());
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setLoginState(boolean login) {
        loginState = login;
    }

    public static boolean isLogin() {
        return loginState;
    }

    public static void setPageHandler(PayPageHandler handler) {
        pageHandler = handler;
    }

    /** The host's handler opens the page for the code; without one the default page is used. */
    public static void openPage(Activity activity, int code, String message) {
        if (pageHandler != null) {
            pageHandler.a(activity, code, message);
        } else {
            openDefaultPage(activity, code, message);
        }
    }

    /** The default for a code: the server's message is shown to the user. */
    public static void openDefaultPage(Activity activity, int code, String message) {
        ToastUtils.showToast(activity, message);
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return provider == null ? null : provider.b();
    }

    public String getChannel() {
        return provider == null ? null : provider.d();
    }

    public String getAppName() {
        return provider == null ? null : provider.e();
    }

    public String getOsVersion() {
        return provider == null ? null : provider.f();
    }

    public Location getLocation() {
        return provider == null ? null : provider.g();
    }

    public String getCityId() {
        return provider == null ? null : provider.h();
    }

    public String getDeviceId() {
        return provider == null ? null : provider.i();
    }

    public String getUserId() {
        return provider == null ? null : provider.j();
    }

    public String getUuid() {
        return provider == null ? null : provider.k();
    }

    public String getCampaign() {
        return provider == null ? null : provider.l();
    }

    public String getAppVersionName() {
        return provider == null ? null : provider.m();
    }

    public int getAppVersionCode() {
        return provider == null ? 0 : provider.n();
    }

    /** The host's listener of hybrid cashier config changes, or null when the host has none. */
    public com.meituan.android.hybridcashier.config.ConfigChangeListener getCashierConfig() {
        return cashierConfigListener;
    }

    /** The host gives its listener of hybrid cashier config changes. */
    public static void setCashierConfig(com.meituan.android.hybridcashier.config.ConfigChangeListener listener) {
        cashierConfigListener = listener;
    }

    /** The host the pay demo app's pages load from: the pay server the host names. */
    public String getDemoHost() {
        return getBaseUrl();
    }

    /** The platform pay requests name. */
    public String getPlatform() {
        return "android";
    }

    public String getFingerprint() {
        return provider == null ? null : provider.p();
    }

    /** The device fingerprint the pay server checks a device-bound setting against. */
    public String getDeviceFingerprint() {
        return getFingerprint();
    }

    public String getAppVersion() {
        return getAppVersionName();
    }

    public String getUserToken() {
        return provider == null ? null : provider.q();
    }

    public String getAppId() {
        return provider == null ? null : provider.r();
    }

    public com.meituan.android.paybase.imageloader.a getImageLoader() {
        return PayBaseConfig.getInstance().getImageLoader();
    }

    /** The host app's name and version, as a JSON object, for pay requests that name the app. */
    public String getAppParam() {
        HashMap<String, String> app = new HashMap<>();
        put(app, "app_id", getAppId());
        put(app, "app_name", getAppName());
        put(app, "app_version", getAppVersionName());
        return new com.google.gson.Gson().toJson(app);
    }

    /** What the pay-code settings request carries: the host app, as getAppParam gives it. */
    public String getPayCodeSettingParam() {
        return getAppParam();
    }

    /** The client a pay request comes from (platform, OS and app versions), as a JSON object. */
    public String getClientInfo() {
        HashMap<String, String> client = new HashMap<>();
        put(client, "platform", "android");
        put(client, "os_version", getOsVersion());
        put(client, "app_version", getAppVersionName());
        return new com.google.gson.Gson().toJson(client);
    }

    /** The parameters every pay request carries; values the host does not give are left out. */
    public HashMap<String, String> getCommonParam() {
        HashMap<String, String> params = new HashMap<>();
        put(params, "userid", getUserId());
        put(params, "token", getUserToken());
        put(params, "uuid", getUuid());
        put(params, "app_name", getAppName());
        put(params, "app_version", getAppVersionName());
        put(params, "channel", getChannel());
        put(params, "ci", getCityId());
        return params;
    }

    private static void put(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /** The device's fingerprint parameters sent with fingerprint pay requests: this device has none enrolled. */
    public String getFingerprintParam() {
        return "{\"fingerprintEnrolled\":false}";
    }

    /** The extra parameter the pay settings requests carry: the device fingerprint the pay server ties a setting to. */
    public String getExtraParam() {
        return getDeviceFingerprint();
    }

    public String getRequestExtra() {
        return getExtraParam();
    }
}
