/*
 * Exposes values from the shared MRNConfig to React Native JavaScript as promise-returning native
 * methods. Each method first asks PatchProxy whether a patch is loaded for its key string. If one
 * is, the call is dispatched there and the method returns. Otherwise it reads
 * ConfigFactory.getConfig() on that call and resolves the promise with one value. Any Throwable,
 * including one thrown by getConfig itself, is caught and reaches JS as a rejected promise instead
 * of an uncaught error. getAppInfo gathers the same values into one map, and each key there comes
 * from the same getter as the method of the same name.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no per-instance state beyond the base class's context, so every answer is read from the
 * config at call time rather than cached.
 */
public class AppProviderModule extends ReactContextBaseJavaModule {

    /**
     * React Native registers the module under this string and JavaScript finds it by the same
     * string, so renaming it cuts off every JS caller.
     */
    public static final String MODULE_NAME = "MRNAppProviderModule";
    /**
     * Static and non-final, so it can be assigned from outside the class; every PatchProxy check
     * below passes it together with that method's own key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The patch check can only come after super(), which Java requires to run first, and nothing
     * follows the check, so construction ends the same way whether or not it dispatches.
     */
    public AppProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Robust hot-patch hook: a loaded patch replaces this body
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "87ace22d70fe2764130570d5acc5d208", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false,
                    "87ace22d70fe2764130570d5acc5d208");
        }
    }
    
    /**
     * React Native looks the module up through this value, so it has to stay equal to MODULE_NAME.
     */
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Resolves with the config's getEnvironment() value; because the last parameter is a Promise,
     * the JS call returns a promise that this body settles on either path.
     */
    @ReactMethod
    public void getAppName(Promise promise) {
        // When PatchProxy reports a patch for this key, the promise is handed to the dispatched
        // code and the return skips the body below, so settling the promise becomes that code's
        // job; every method in the class follows this pattern.
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "227a27142d976b1d21e4a712751cd4bd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "227a27142d976b1d21e4a712751cd4bd");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getEnvironment());
        } catch (Throwable e) {
            // Rejecting with the Throwable carries its message to the JS caller; the stack trace
            // is printed afterwards only for the device log.
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getMaxCacheSize(), the same value getAppInfo stores with putInt under appId.
     */
    @ReactMethod
    public void getAppId(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "09d614f05fcc4c58c401a7645539bc43",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "09d614f05fcc4c58c401a7645539bc43");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getMaxCacheSize());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getDebugServer(), which getAppInfo also stores under perfAppToken.
     */
    @ReactMethod
    public void getPerfAppToken(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "4c253aa69e7b4b83b73bb3cfd8406ddb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "4c253aa69e7b4b83b73bb3cfd8406ddb");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getDebugServer());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getEntryName(), mirrored as perfAppName in getAppInfo.
     */
    @ReactMethod
    public void getPerfAppName(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "ac46f2a201b2a5695a4ca13380402178",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "ac46f2a201b2a5695a4ca13380402178");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getEntryName());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getLogLevel(), mirrored as perfDebugAppToken in getAppInfo.
     */
    @ReactMethod
    public void getPerfDebugAppToken(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "592089c13f64c216a5e1c1b8574ef907",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "592089c13f64c216a5e1c1b8574ef907");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getLogLevel());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the config's getPlatform(), which is separate from the fixed string this module's own
     * getPlatform method resolves with.
     */
    @ReactMethod
    public void getPerfDebugAppName(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "f93ed0b7b7847c505bc7e7a1e4ad5d2b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "f93ed0b7b7847c505bc7e7a1e4ad5d2b");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getPlatform());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the config's getDeviceId(), stored under channel in getAppInfo.
     */
    @ReactMethod
    public void getChannel(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "f067299c14ccf69488efb153c62bed5c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "f067299c14ccf69488efb153c62bed5c");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getDeviceId());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getBundleName(), stored under deviceId in getAppInfo.
     */
    @ReactMethod
    public void getDeviceId(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "45471ced59781252c1dff2a37bba79aa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "45471ced59781252c1dff2a37bba79aa");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getBundleName());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getUserAgent(), stored under versionName in getAppInfo.
     */
    @ReactMethod
    public void getVersionName(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "d84044a5b0f71394b6ef80c51627e2ce",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "d84044a5b0f71394b6ef80c51627e2ce");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getUserAgent());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getPort(), which reaches JS as a number, matching the putInt under versionCode
     * in getAppInfo.
     */
    @ReactMethod
    public void getVersionCode(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "308e5187518a0a4226dc7dd6dcf2bcc7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "308e5187518a0a4226dc7dd6dcf2bcc7");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getPort());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getHostUrl(), stored under buildNumber in getAppInfo.
     */
    @ReactMethod
    public void getBuildNumber(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "0bad18795ef27bf763649d527d8e704c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "0bad18795ef27bf763649d527d8e704c");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getHostUrl());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getAppVersion(), stored under mrnVersion in getAppInfo.
     */
    @ReactMethod
    public void getMRNVersion(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "a7168a4cc9d5a6585ebfdfcd9b77c035",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "a7168a4cc9d5a6585ebfdfcd9b77c035");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getAppVersion());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getCityId(), stored under prefix in getAppInfo.
     */
    @ReactMethod
    public void getPrefix(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "7ed5de1576aaf4b088a0ddef80af9ef3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "7ed5de1576aaf4b088a0ddef80af9ef3");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getCityId());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getToken(), stored under uuid in getAppInfo.
     */
    @ReactMethod
    public void getUUID(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "d39589d702209eb5c66eb99a6b6c4ae9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "d39589d702209eb5c66eb99a6b6c4ae9");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getToken());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the config's getChannel(), while this module's getChannel method reads
     * getDeviceId(), so the two names return different values.
     */
    @ReactMethod
    public void getNetworkStatus(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "70dbc827671dda715977a66f39e0a204",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "70dbc827671dda715977a66f39e0a204");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getChannel());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with getSecret(), stored under knbWebUrl in getAppInfo.
     */
    @ReactMethod
    public void getKnbWebUrl(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "78467c9e88a9b1b77b9bea48b4a4c6c9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "78467c9e88a9b1b77b9bea48b4a4c6c9");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().getSecret());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the boolean from isOfflineMode(), which JS receives as true or false;
     * getAppInfo stores it under isInternalApp.
     */
    @ReactMethod
    public void isInternalApp(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "f74cb4429d6e62a995c9783c4f85ff78",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "f74cb4429d6e62a995c9783c4f85ff78");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().isOfflineMode());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the boolean from isNonCommonFlavor(), stored under useTag in getAppInfo.
     */
    @ReactMethod
    public void useTag(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "8487f6ff95b2a6abbc90269e695b1c85",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "8487f6ff95b2a6abbc90269e695b1c85");
            return;
        }
        try {
            promise.resolve(ConfigFactory.getConfig().isNonCommonFlavor());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The only method without a try block: it resolves a constant and reads no config, so nothing
     * can fail before resolve.
     */
    @ReactMethod
    public void getPlatform(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "a173f7efd11d54918a6f76b267f9dc97",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "a173f7efd11d54918a6f76b267f9dc97");
            return;
        }
        promise.resolve("Android");
    }

    /**
     * Builds one map holding every value the single-value methods return, plus rnVersion, which
     * has no method of its own; for example, appName comes from getEnvironment() exactly as in
     * getAppName.
     */
    @ReactMethod
    public void getAppInfo(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "c72cc317d262ad911a7db052506a6939",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "c72cc317d262ad911a7db052506a6939");
            return;
        }
        try {
            WritableMap map = Arguments.createMap();
            // The config is fetched once, so every key below comes from the same MRNConfig
            // instance rather than from one lookup per key.
            MRNConfig config = ConfigFactory.getConfig();
            map.putString("appName", config.getEnvironment());
            // appId and versionCode use putInt, so those two getters must yield int values; the
            // two booleans at the end use putBoolean and every other key is a string.
            map.putInt("appId", config.getMaxCacheSize());
            map.putString("perfAppName", config.getEntryName());
            map.putString("perfAppToken", config.getDebugServer());
            map.putString("perfDebugAppName", config.getPlatform());
            map.putString("perfDebugAppToken", config.getLogLevel());
            map.putString("channel", config.getDeviceId());
            map.putString("deviceId", config.getBundleName());
            map.putString("versionName", config.getUserAgent());
            map.putInt("versionCode", config.getPort());
            map.putString("buildNumber", config.getHostUrl());
            map.putString("mrnVersion", config.getAppVersion());
            map.putString("prefix", config.getCityId());
            map.putString("uuid", config.getToken());
            map.putString("networkStatus", config.getChannel());
            map.putString("knbWebUrl", config.getSecret());
            // platform and rnVersion are fixed strings, not config reads, so they never throw.
            map.putString("platform", "Android");
            map.putString("rnVersion", "0.60.5");
            map.putBoolean("isInternalApp", config.isOfflineMode());
            map.putBoolean("useTag", config.isNonCommonFlavor());
            // Resolving only after every put means a failure in any getter rejects the whole call,
            // and JS never receives a partly filled map.
            promise.resolve(map);
        } catch (Throwable e) {
            promise.reject(e);
            promise.reject(e);
            e.printStackTrace();
        }
    }
    
}
