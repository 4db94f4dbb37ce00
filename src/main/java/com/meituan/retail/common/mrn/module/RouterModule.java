/*
 * React Native module, reached from script code as RETRouter, that opens pages from a URL and a
 * parameter map. byRouter, which navigate simply forwards to, finds a host activity and rejects
 * the promise when there is none or the URL fails isValidJumpUrl. Otherwise it gives the promise
 * to PageResultPromises.a and posts a RETByRouterTask to a main-looper Handler. That task calls
 * openRoute, which converts the map to a Bundle, settles the request code and rewrites the URL
 * with parseUrl before handing them on. Each method first lets PatchProxy replace its body when
 * support is reported.
 */
package com.meituan.retail.common.mrn.module;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.Gson;
import com.meituan.android.mrn.container.PageResultPromises;
import com.meituan.android.mrn.monitor.ModuleErrorLog;
import com.meituan.retail.common.lifecycle.ForegroundTracker;
import com.meituan.retail.common.mrn.MrnBootstrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor on the main looper, so the route tasks that byRouter posts run on
     * the main thread.
     */
    private Handler mHandler;
    /**
     * Created lazily by getGson and reused for every Map or Array value in
     * getBundleFromReadableMap.
     */
    private Gson mGson;

    public RouterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9869b53aff718e413b1aa3f54c899aa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9869b53aff718e413b1aa3f54c899aa6");
            return;
        }
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getName() {
        return "RETRouter";
    }


    @ReactMethod
    public void navigate(String origin, int requestCode, ReadableMap params, Promise promise) {
        Object[] objArr = {origin, Integer.valueOf(requestCode), params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2524ae96aea788f1189b230fac07df13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2524ae96aea788f1189b230fac07df13");
        } else {
            // navigate has no logic beyond the patch check and forwards every argument to
            // byRouter.
            byRouter(origin, requestCode, params, promise);
        }
    }

    @ReactMethod
    public void byRouter(String origin, int requestCode, ReadableMap params, Promise promise) {
        Object[] objArr = {origin, Integer.valueOf(requestCode), params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e428a088917b2eba0c5b153457e20f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e428a088917b2eba0c5b153457e20f69");
            return;
        }
        // When getCurrentActivity returns null, the activity from ForegroundTracker is tried
        // instead, and Logan.a is called with a message about the miss.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = ForegroundTracker.getInstance().getCurrentActivity();
            com.dianping.networklog.Logan.a("host activity not found", 3);
        }
        if (activity == null) {
            // The reject code is the request code as text, so requestCode 3 rejects with code "3".
            promise.reject(String.valueOf(requestCode), origin + "call failed, host activity is null !!");
            return;
        }
        if (isValidJumpUrl(origin)) {
            // The promise is handed over here and is not resolved by this method; an invalid URL
            // rejects with the same code and "invalid url".
            PageResultPromises.a(activity, promise);
            // The activity is captured now and used later, when the main thread runs the task.
            this.mHandler.post(RETByRouterTask.create(this, params, activity, origin, requestCode));
        } else {
            promise.reject(String.valueOf(requestCode), "invalid url");
        }
    }

    public static void openRoute(RouterModule routerModule, ReadableMap params, Activity activity, String origin, int requestCode) {
        Object[] objArr = {routerModule, params, activity, origin, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e9c59412bc73c66de8b0958928c42219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e9c59412bc73c66de8b0958928c42219");
            return;
        }
        // The Bundle is built first because getRequestCode may read the request code out of it.
        Bundle bundle = routerModule.getBundleFromReadableMap(params);
        // The rewritten URI, the settled request code, the constant 2 and the Bundle go through
        // these chained calls, ending with g.
        new com.sankuai.waimai.router.common.b(activity, parseUrl(origin))
                .b(getRequestCode(requestCode, bundle))
                .a(2)
                .a(bundle)
                .g();
    }

    private Bundle getBundleFromReadableMap(ReadableMap map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "151363ed0ad6b7e50ec535c9d57d2661", 4611686018427387904L)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "151363ed0ad6b7e50ec535c9d57d2661");
        }
        // A null map yields an empty Bundle, not null.
        Bundle bundle = new Bundle();
        if (map != null) {
            ReadableMapKeySetIterator iterator = map.keySetIterator();

            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                // For {"id":"7","count":3,"ok":true,"tags":["a"],"x":null}, the Bundle gets id as
                // String "7", count as int 3, ok as boolean true, tags as the JSON text ["a"] and
                // x as an empty String.
                switch (map.getType(key)) {
                    case String:
                        bundle.putString(key, map.getString(key));
                        break;
                    case Number:
                        // Every Number is read with getInt and stored as an int.
                        bundle.putInt(key, map.getInt(key));
                        break;
                    case Boolean:
                        bundle.putBoolean(key, map.getBoolean(key));
                        break;
                    // Nested maps and arrays are stored as Gson JSON text; if conversion throws,
                    // the message goes to ModuleErrorLog.c and the key is left out of the Bundle.
                    case Map:
                        ReadableMap objectMap = map.getMap(key);
                        if (objectMap != null) {
                            try {
                                bundle.putString(key, getGson().toJson(objectMap.toHashMap()));
                            } catch (Exception e) {
                                ModuleErrorLog.c(this.getName(), e.getMessage());
                            }
                        }
                        break;
                    case Array:
                        ReadableArray array = map.getArray(key);
                        if (array != null) {
                            try {
                                bundle.putString(key, getGson().toJson(array.toArrayList()));
                            } catch (Exception e) {
                                ModuleErrorLog.c(this.getName(), e.getMessage());
                            }
                        }
                        break;
                    case Null:
                        // A null value keeps its key, as an empty String, so it differs from a key
                        // that is absent.
                        bundle.putString(key, "");
                        break;
                }
            }
        }
        return bundle;
    }

    private static int getRequestCode(int requestCode, Bundle bundle) {
        Object[] objArr = {Integer.valueOf(requestCode), bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "68b19188d6aa70b533f2ebd9fa55dd18", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "68b19188d6aa70b533f2ebd9fa55dd18")).intValue();
        }
        // A non-zero argument wins, and the Bundle is read only when the argument is 0.
        if (requestCode != 0) {
            return requestCode;
        }
        if (bundle == null) {
            return requestCode;
        }
        // Bundle.getInt gives 0 for an absent key. With requestCode 0 and this key set to 5 in
        // params the result is 5; with requestCode 7 the key is ignored.
        return bundle.getInt("com.sankuai.waimai.router.activity.request_code");
    }

    private boolean isValidJumpUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "957f28ed8019b985cdf9ef3e3e087149", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "957f28ed8019b985cdf9ef3e3e087149")).booleanValue();
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Uri uri;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                return false;
            }

            if (uri != null) {
                // A URL with any scheme is accepted. Without a scheme the path must be non-empty,
                // so "/goods/list" passes and "?id=1" fails.
                if (TextUtils.isEmpty(uri.getScheme())) {
                    return !TextUtils.isEmpty(uri.getPath());
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    private Gson getGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "126a381227aecf902636584b7ad7325e", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "126a381227aecf902636584b7ad7325e");
        }
        if (this.mGson == null) {
            this.mGson = new Gson();
        }
        return this.mGson;
    }


    // Web URLs are wrapped into the internal web page route; missing scheme or host are taken from the base URI.
    private static Uri parseUrl(String origin) {
        Object[] objArr = {origin};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "27deb1a45ecb59e77b4d314b45c148bf", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "27deb1a45ecb59e77b4d314b45c148bf");
        }
        // The scheme and authority of this base URI fill in whatever origin lacks.
        Uri bundle = Uri.parse(MrnBootstrap.bundleName);
        Uri uri = Uri.parse(origin);
        Uri.Builder builder = uri.buildUpon();
        String scheme = uri.getScheme();
        // The scheme match ignores case. The builder starts from origin, so its path is replaced
        // but its query and fragment stay, and the full origin is added as web_internal_url.
        if (!TextUtils.isEmpty(scheme)
                && (TextUtils.equals(scheme.toLowerCase(), "http") || TextUtils.equals(scheme.toLowerCase(), "https"))) {
            builder.authority(bundle.getAuthority());
            builder.scheme(bundle.getScheme());
            builder.path("/web/internal/uri");
            builder.appendQueryParameter("web_internal_url", origin);
        }
        if (TextUtils.isEmpty(scheme)) {
            builder.scheme(bundle.getScheme());
        }
        if (TextUtils.isEmpty(uri.getHost())) {
            builder.authority(bundle.getAuthority());
        }
        return builder.build();
    }

}
