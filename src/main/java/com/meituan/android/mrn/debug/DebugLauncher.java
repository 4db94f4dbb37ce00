package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.debug.holder.PrinterHolder;
import com.facebook.debug.tags.ReactDebugOverlayTags;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.config.ConfigProvider;
import com.meituan.android.mrn.config.GeoConfigFactory;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.container.UserSession;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNBundleUtils;
import com.meituan.android.mrn.update.BundleInfo;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.android.mrn.update.MRNCheckUpdateRequest;
import com.meituan.android.mrn.update.MRNCheckUpdateResponse;
import com.meituan.android.mrn.update.UpdateCallback;
import com.meituan.android.mrn.utils.FontUtils;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.ResultWaiter;
import com.meituan.android.mrn.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class DebugLauncher {
    /**
     * Passed to PatchProxy.isSupport and accessDispatch at the top of the static methods; each
     * anonymous class below declares its own field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Wall-clock time in milliseconds when prepareDebugBundle last started a debug-bundle fetch.
     * The start value -1 makes the first elapsed-time check far larger than 600000, so a refresh
     * is never skipped on the first call.
     */
    private static long lastCheckTime = -1L;

    /**
     * Unlike the other entry points, this method has no PatchProxy check and forwards its
     * arguments unchanged to openModuleWithParams.
     */
    public static void openModule(Context context, Class activityClass, String moduleName, JSONObject initialProps) {
        openModuleWithParams(context, activityClass, moduleName, initialProps);
    }

    public static void startMrnActivity(Context context, Class<? extends Activity> activityClass, String biz, String entry, String component, Map<String, String> params) {
        Object[] objArr = {context, activityClass, biz, entry, component, params};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy reports support for this call, the call goes to accessDispatch and none
        // of the code below runs; the same pattern opens every method and callback that follows.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "22cac12fd4f401e35c1f1357d330046b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "22cac12fd4f401e35c1f1357d330046b");
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("context 参数不能为空");
        }
        // Explicit arguments win over params. Only null arguments are filled from the mrn_biz,
        // mrn_entry and mrn_component entries, so biz "a" with params {mrn_biz:"b"} keeps "a".
        if (params != null) {
            if (biz == null) {
                biz = params.get("mrn_biz");
            }
            if (entry == null) {
                entry = params.get("mrn_entry");
            }
            if (component == null) {
                component = params.get("mrn_component");
            }
        }
        // Fails with IllegalArgumentException when any of the three values is still null or empty
        // after the params lookup.
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry) || TextUtils.isEmpty(component)) {
            throw new IllegalArgumentException("参数不能为空");
        }
        Uri.Builder builder = Uri.parse("mrn_internal://mrn/mrn").buildUpon();
        builder.appendQueryParameter("mrn_biz", biz);
        builder.appendQueryParameter("mrn_entry", entry);
        builder.appendQueryParameter("mrn_component", component);
        if (params != null) {
            for (Map.Entry<String, String> entry2 : params.entrySet()) {
                String key = entry2.getKey();
                if (!("mrn_biz".equals(key) || "mrn_entry".equals(key) || "mrn_component".equals(key))) {
                    String value = entry2.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
        }
        // A null class, or one that does not implement MRNContainer, falls back to
        // MRNBaseActivity, so the target activity always implements MRNContainer.
        if (activityClass == null || !MRNContainer.class.isAssignableFrom(activityClass)) {
            activityClass = MRNBaseActivity.class;
        }
        Intent intent = new Intent(context, activityClass);
        intent.setData(builder.build());
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openDebugPage(Context context, String debugHttpHost, String moduleName) {
        Object[] objArr = {context, debugHttpHost, moduleName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0d512a99d1d6224fb504b1063d87384e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0d512a99d1d6224fb504b1063d87384e");
            return;
        }
        // Passes a null session, so the debug page gets only startPage, debugOpenContainer and,
        // when the context is an Activity with intent data, debugTargetUri.
        openDebugContainer(context, null, debugHttpHost, moduleName);
    }

    public static void openDebugContainer(Context context, UserSession userSession, String debugHttpHost, String moduleName) {
        Object[] objArr = {context, userSession, debugHttpHost, moduleName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "461be73746fb4d616569a8e63a649e1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "461be73746fb4d616569a8e63a649e1f");
            return;
        }
        // startPage carries the debug host and debugOpenContainer the module name. Both travel as
        // query parameters of the debug page URI and are dropped there if empty.
        Map params = new HashMap();
        params.put("startPage", debugHttpHost);
        params.put("debugOpenContainer", moduleName);
        openWithDebugInfo(context, null, userSession, params);
    }

    private static void openWithDebugInfo(Context context, Class<? extends Activity> activityClass, UserSession userSession, Map<String, String> debugInfo) {
        Object[] objArr = {context, activityClass, userSession, debugInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f65ee9a7ea7d1841757818d33030efe1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f65ee9a7ea7d1841757818d33030efe1");
        } else if (context != null) {
            // Works on a copy so the caller's debugInfo map is never changed by the keys added
            // below.
            Map map = new HashMap();
            if (debugInfo != null) {
                map.putAll(debugInfo);
            }
            // When the context is an Activity, the URI that opened it is recorded as
            // debugTargetUri, so the debug page knows which page it was opened from.
            if (context instanceof Activity) {
                Intent intent = ((Activity) context).getIntent();
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        map.put("debugTargetUri", data.toString());
                    }
                }
            }
            if (userSession != null) {
                // Engine and page ids are added only when the session has an engine and no
                // debugTargetEngineId is present yet. The caller shown here never supplies one.
                if (map.get("debugTargetEngineId") == null && userSession.getEngine() != null) {
                    map.put("debugTargetEngineId", userSession.getEngine().getEngineId());
                    map.put("debugTargetPageId", String.valueOf(userSession.getPageId()));
                }
                // Bundle and component names may be null. startMrnActivity drops empty values, so
                // null names never reach the URI.
                map.put("debugTargetBundleName", userSession.getBundleName());
                map.put("debugTargetMainComponentName", userSession.getMainComponentName());
                if (userSession.getEngine() != null) {
                    map.put("debugTargetIsDeveloperSupport", String.valueOf(userSession.getEngine().isDeveloperSupport()));
                }
                if (userSession.getContainer() != null) {
                    Bundle launchOptions = userSession.getContainer().getLaunchOptions();
                    if (launchOptions != null) {
                        // The container's launch options are converted to JSON text so they fit in
                        // a single query parameter.
                        map.put("debugTargetLaunchOptions", MapUtils.toJson(launchOptions).toString());
                    }
                }
            }
            // Opens the debug panel under fixed biz, entry and component values. A null
            // activityClass resolves to MRNBaseActivity in startMrnActivity.
            startMrnActivity(context, activityClass, "mrn", "mrn-debug", "mrndebug", map);
        }
    }

    private static JSONObject getDebugDependencyVersions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ae30d36f93e00970cf10638e91ef7540", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ae30d36f93e00970cf10638e91ef7540");
        }
        // Fixed name-to-version pairs, serialized into the versionCheck query parameter of the
        // config request.
        JSONObject expect = new JSONObject();
        try {
            expect.put("react-native-webview", "7.0.5.2");
            expect.put("react-native-netinfo", "4.4.0.2");
            expect.put("react-native-linear-gradient", "2.5.6.3");
            expect.put("react-native-svg", "9.8.4.3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return expect;
    }

    /**
     * Performs a blocking HTTP call on the calling thread, so it must not run on Android's main
     * thread. It returns null for a null context or empty url. Otherwise it returns the parsed
     * config, before the module opens, because opening is posted to the UI thread.
     */
    public static JSONObject loadConfigFromServer(Context context, Class<? extends Activity> activityClass, String url, Map<String, Object> moreOptions) throws JSONException, IOException {
        Object[] objArr = {context, activityClass, url, moreOptions};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3a1d770a75c774aade61fc81b8191a1e", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3a1d770a75c774aade61fc81b8191a1e");
        } else if (context == null || TextUtils.isEmpty(url)) {
            return null;
        } else {
            String debugHttpHost = url.replaceFirst("https?://", "");
            DebugHostConfig.instance.setDebugHttpHost(debugHttpHost);
            MRNConfig config = ConfigFactory.getConfig();
            Uri.Builder builder = Uri.parse(String.format(Locale.US, "http://%s/index.config", new Object[]{debugHttpHost})).buildUpon();
            Uri.Builder appendQueryParameter = builder.appendQueryParameter("platform", "android").appendQueryParameter("appName", config.getEnvironment()).appendQueryParameter("versionCheck", getDebugDependencyVersions().toString());
            String debugServerConfigUri = appendQueryParameter.build().toString();
            Call call = new OkHttpClient().newCall(new Request.Builder().url(debugServerConfigUri).get().build());
            // Blocks until the response arrives. I/O failures propagate as IOException, and a body
            // that is not a JSON object propagates as JSONException.
            Response response = call.execute();
            JSONObject config2 = new JSONObject(response.body().string());
            // Merges moreOptions into data.initialProperties only when both exist. Values are
            // stored as strings and overwrite same-named keys, and null values are skipped.
            if (!(moreOptions == null || !config2.has("data") || config2.getJSONObject("data") == null || !config2.getJSONObject("data").has("initialProperties"))) {
                JSONObject properties = config2.getJSONObject("data").getJSONObject("initialProperties");
                for (Map.Entry<String, Object> entry : moreOptions.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value != null) {
                        properties.put(key, value.toString());
                    }
                }
                config2.getJSONObject("data").put("initialProperties", properties);
            }
            PrinterHolder.getPrinter().logMessage(ReactDebugOverlayTags.RN_CORE, "RNCore: load from Server");
            // data and its moduleName are required; getJSONObject and getString throw
            // JSONException if either is missing.
            JSONObject data = config2.getJSONObject("data");
            String moduleName = data.getString("moduleName");
            if (!TextUtils.isEmpty(moduleName)) {
                com.facebook.react.common.d.a(context, "mrn_server_component", moduleName);
            }
            JSONObject mrnConf = data.optJSONObject("mrnConf");
            if (mrnConf != null) {
                JSONObject fonts = mrnConf.optJSONObject("fonts");
                if (fonts != null) {
                    Iterator keys = fonts.keys();
                    while (keys.hasNext()) {
                        String fontName = (String) keys.next();
                        String fontUrl = FontUtils.joinPath(debugHttpHost, fonts.getString(fontName));
                        if (!fontUrl.startsWith("http")) {
                            fontUrl = "http://" + fontUrl;
                        }
                        FontUtils.loadFont(context, fontName, fontUrl);
                    }
                }
            }
            // The activity launch is posted to the UI thread. Any failure, including a missing
            // data.initialProperties, is caught there and shown to the user as a long toast
            // instead of reaching the caller, who has already returned.
            UiThreadUtil.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69c33881166d2d6c844e4e29d0fb1629", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69c33881166d2d6c844e4e29d0fb1629");
                        return;
                    }
                    try {
                        DebugLauncher.openModule(context, activityClass, moduleName, data.getJSONObject("initialProperties"));
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                        ThreadUtils.runOnMainThread(new Runnable() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                Object[] objArr = new Object[0];
                                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a802fb840600fe184bee26888cb4a00b", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a802fb840600fe184bee26888cb4a00b");
                                    return;
                                }
                                String message = String.format("出错啦！\n%s", ex.getMessage());
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
            return config2;
        }
    }

    /**
     * Throws IllegalArgumentException for a null context or empty moduleName and launches nothing
     * in those cases.
     */
    private static void openModuleWithParams(Context context, Class<? extends Activity> activityClass, String moduleName, JSONObject initialProps) {
        Object[] objArr = {context, activityClass, moduleName, initialProps};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ea3167552738838e286f59b28b7c268e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ea3167552738838e286f59b28b7c268e");
        } else if (context == null || TextUtils.isEmpty(moduleName)) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            } else if (TextUtils.isEmpty(moduleName)) {
                throw new IllegalArgumentException("moduleName is empty");
            }
        } else {
            // Flattens initialProps into a string map with optString, so nested objects become
            // their JSON text. These entries become URI query parameters in startMrnActivity.
            Map<String, String> params = new HashMap();
            if (initialProps != null) {
                Iterator keys = initialProps.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String value = initialProps.optString(key);
                    params.put(key, value);
                }
            }
            // Added after the copy, so mrn_debug is always "true" even if initialProps had its own
            // value.
            params.put("mrn_debug", "true");
            // biz and entry are passed as null, so they must come from mrn_biz and mrn_entry in
            // initialProps. Without them startMrnActivity throws IllegalArgumentException.
            startMrnActivity(context, activityClass, null, null, moduleName, params);
        }
    }

    public static void prepareDebugBundle() throws Throwable {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5d9d7d12e607713afe753b0fa0b3a2f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5d9d7d12e607713afe753b0fa0b3a2f9");
            return;
        }
        long now = System.currentTimeMillis();
        // A valid installed bundle only triggers a background refresh. A missing or invalid bundle
        // takes the blocking branch below, which sets the caller's wait time.
        if (MRNBundleUtils.isBundleValid(MRNBundleManager.sharedInstance().getBundle("rn_mrn_mrn-debug"))) {
            long tickDelta = now - lastCheckTime;
            // Refreshes at most once per 600000 ms, which is ten minutes. Example: last check at
            // 1,000,000 and now at 1,300,000 gives a delta of 300,000, so no fetch starts.
            if (tickDelta >= 600000) {
                lastCheckTime = now;
                // The refresh runs in the background; the caller never waits on it.
                fetchDebugBundle().subscribeOn(Schedulers.io()).subscribe(new Action1<MRNBundle>() {
                    @Override
                    public void call(MRNBundle bundle) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
        } else {
            // The timestamp is set before the fetch starts, so a failed install still delays the
            // next background refresh by ten minutes.
            lastCheckTime = now;
            final ResultWaiter<Boolean> waiter = new ResultWaiter<>();
            // Bridges the asynchronous fetch to this thread through the waiter: each installed
            // bundle sets the result to true, and the first error is handed to setError.
            fetchDebugBundle().subscribeOn(Schedulers.io()).subscribe(new Action1() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Object obj) {
                    onBundleLoaded((MRNBundle) obj);
                }

                public void onBundleLoaded(MRNBundle bundle) {
                    Object[] objArr = new Object[]{bundle};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10bbf3a6469d7b56e448810c0b76304e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10bbf3a6469d7b56e448810c0b76304e");
                        return;
                    }
                    waiter.setResult(Boolean.valueOf(true));
                }
            }, new Action1() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void call(Object obj) {
                    onBundleError((Throwable) obj);
                }

                public void onBundleError(Throwable e) {
                    Object[] objArr = new Object[]{e};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5dcba886d337b0447dee1615d040f782", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5dcba886d337b0447dee1615d040f782");
                        return;
                    }
                    waiter.setError(e);
                }
            });
            // blocks until the debug bundle is installed, failed, or the wait timed out
            try {
                // A false result and a TimeoutException both end in the same Exception. Errors
                // passed to setError are left to waiter.get, and the method declares throws
                // Throwable.
                if (!waiter.get()) {
                    throw new Exception("加载Debug面板包超时！");
                }
            } catch (TimeoutException e) {
                throw new Exception("加载Debug面板包超时！");
            }
        }
    }

    /**
     * Asks the update service for the "rn_mrn_mrn-debug" bundle, then installs each returned
     * bundle and emits the installed MRNBundle. Work runs on the Schedulers.io() scheduler.
     */
    private static Observable<MRNBundle> fetchDebugBundle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cd80f37b985a44adcb4374c130c1e3b9", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cd80f37b985a44adcb4374c130c1e3b9");
        }
        // Uses the handler's headers when present, otherwise a new map. bundleNames tells the
        // update service which bundle is being asked about.
        Map<String, String> headers = ConfigProvider.getHandler().getHeaders();
        if (headers == null) {
            headers = new HashMap();
        }
        headers.put("bundleNames", "rn_mrn_mrn-debug");
        MRNBundle debugMRNBundle = MRNBundleManager.sharedInstance().getBundle("rn_mrn_mrn-debug");
        // Reports the installed debug bundle's name and version so the service can compare. The
        // list is null when nothing is installed.
        List localBundles = debugMRNBundle != null ? Collections.singletonList(new BundleInfo(debugMRNBundle.name, debugMRNBundle.version, null)) : null;
        MRNCheckUpdateRequest request = new MRNCheckUpdateRequest("Android", "group", "1000070200", "", ConfigFactory.getConfig().getAppVersion(), "0.60.5", ConfigFactory.getConfig().getDeviceId() == null ? "" : ConfigFactory.getConfig().getDeviceId(), localBundles);
        Context context = AppContextHolder.getContext();
        return BundleUpdater.getInstance().getService().checkUpdate(com.meituan.android.mrn.engine.EnvironmentUtils.getCheckUpdateHost(context), headers, request).flatMap(new Func1<MRNCheckUpdateResponse, Observable<com.meituan.android.mrn.update.Bundle>>() {
            public static ChangeQuickRedirect patchRedirect;

            // An empty or missing bundle list is thrown as a RuntimeException inside flatMap.
            // RxJava turns it into onError for the subscriber, which is the error action in
            // prepareDebugBundle. A non-empty list is emitted one bundle at a time.
            @Override
            public Observable<com.meituan.android.mrn.update.Bundle> call(MRNCheckUpdateResponse response) {
                Object[] objArr = new Object[]{response};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5a2939388460b20310e700cf0a482b96", 4611686018427387904L)) {
                    return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5a2939388460b20310e700cf0a482b96");
                } else if (response == null || response.body == null || response.body.bundles == null || response.body.bundles.size() <= 0) {
                    throw new RuntimeException("The bundle list is empty!");
                } else {
                    return Observable.from(response.body.bundles);
                }
            }
        }).concatMap(new Func1<com.meituan.android.mrn.update.Bundle, Observable<MRNBundle>>() {
            public static ChangeQuickRedirect patchRedirect;

            // concatMap installs the returned bundles one after another, in list order, because
            // each inner observable must finish before the next starts.
            @Override
            public Observable<MRNBundle> call(final com.meituan.android.mrn.update.Bundle updateBundle) {
                Object[] objArr = new Object[]{updateBundle};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4cf7b4107022e3a05e591b4f6e4c6bb0", 4611686018427387904L)) {
                    return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4cf7b4107022e3a05e591b4f6e4c6bb0");
                }
                // Wraps the callback-based installer in an Observable so the install fits into the
                // Rx chain.
                return Observable.create(new Observable.OnSubscribe<MRNBundle>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void call(final Subscriber<? super MRNBundle> subscriber) {
                        Object[] objArr = new Object[]{subscriber};
                        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a73c600d24377e0a5e3c5d8e7c4da6e0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a73c600d24377e0a5e3c5d8e7c4da6e0");
                        } else {
                            MRNBundleManagerModule.installBundleWithMetaBundles(updateBundle, true, new UpdateCallback() {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onCheckFinished(@NonNull UpdateCallback.InstallProgress progress) {
                                    Object[] objArr = new Object[]{progress};
                                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e7e5d5c050e21313f48151b8915b904", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e7e5d5c050e21313f48151b8915b904");
                                        return;
                                    }
                                    // After the check finishes, the installed bundle is looked up
                                    // by the exact name and version from the response and emitted.
                                    // The inner observable then completes, letting concatMap move
                                    // on.
                                    subscriber.onNext(MRNBundleManager.sharedInstance().getBundle(updateBundle.bundleName, updateBundle.bundleVersion));
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onInstallFinished(@NonNull UpdateCallback.InstallResult result) {
                                    Object[] objArr = new Object[]{result};
                                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ca0782173c0a4d24333ef94314c9a32e", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ca0782173c0a4d24333ef94314c9a32e");
                                        return;
                                    }
                                    // An install result is passed on as an error, using the error
                                    // object carried by the result.
                                    subscriber.onError(result.error);
                                }

                                // Bundle request notifications are not used by this pipeline.
                                @Override
                                public void onBundleRequested(@NonNull UpdateCallback.BundleRequest bundleRequest) {
                                }
                            });
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }
}
