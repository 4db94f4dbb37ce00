/*
 * Fetches the report configuration over HTTP on a background thread and hands the result to
 * registered callbacks. fetchConfig starts a new request only when the requesting flag is false;
 * callers arriving while a request is in flight are queued in the shared callbacks map instead.
 * The worker thread registers its own callback, runs loadConfig, which delegates to requestConfig,
 * and clears the flag afterwards. requestConfig builds the URL, sends a GET with headers, decodes
 * the body, saves it to ConfigCache and passes the "hertz" array as text to notifyCallbacks, which
 * calls each live callback and then empties the map.
 */
package com.dianping.logreportswitcher.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.logreportswitcher.ConfigCallback;
import com.dianping.logreportswitcher.ConfigStore;
import com.dianping.logreportswitcher.ReportConfig;
import com.dianping.logreportswitcher.ReportLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ConfigLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String TAG = "c";

    /**
     * Callbacks waiting for the next result, keyed by callback.toString(), so a second
     * registration with the same key replaces the first; weak references let an otherwise
     * unreferenced callback be collected, and notifyCallbacks then skips it.
     */
    private static ConcurrentHashMap<String, WeakReference<ConfigCallback>> callbacks = new ConcurrentHashMap<>();
    /**
     * Created lazily by fetchConfig and true while a worker thread is loading config;
     * getRequesting returns null until fetchConfig has run with a non-null config.
     */
    private static AtomicBoolean requesting;
    private static boolean testEnv;


    /**
     * Returns the live map rather than a copy, so the worker thread registers into the same map
     * that notifyCallbacks drains.
     */
    public static ConcurrentHashMap getCallbacks() {
        return callbacks;
    }

    /**
     * Runs the request synchronously on the caller's thread and never touches the requesting flag;
     * fetchConfig calls it from its worker thread.
     */
    public static void loadConfig(ReportConfig config) {
        requestConfig(config);
    }

    public static AtomicBoolean getRequesting() {
        return requesting;
    }

    /**
     * Read by getConfigUrl each time a request builds its URL, so it affects only requests started
     * afterwards.
     */
    public static void setTestEnv(boolean isTest) {
        testEnv = isTest;
    }


    /**
     * The test environment uses its own config host.
     */
    private static String getConfigUrl() {
        String url;
        // Both bases end with '&' so requestConfig can append appId and the other parameters
        // directly.
        if (testEnv) {
            url = "https://test.config.example/broker-service/api/config?op=all&v=3&";
        } else {
            url = "https://config.example/broker-service/api/config?op=all&v=3&";
        }
        return url;
    }

    public static synchronized void fetchConfig(final ReportConfig config, final ConfigCallback callback) {
        Object[] objects = {config, callback};
        ChangeQuickRedirect changeQuickRedirect = ConfigLoader.changeQuickRedirect;
        // When PatchProxy reports support for this call, the dispatched implementation runs
        // instead and the body is skipped; the same guard opens every method below.
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, true, "54dfb1022d1abe84af3bc1a296c682a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, true, "54dfb1022d1abe84af3bc1a296c682a2");
            return;
        }
        // A null config answers the callback with null at once and starts nothing.
        if (config == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // Lazy creation happens inside this synchronized method, so concurrent first calls share
        // one flag.
        if (requesting == null) {
            requesting = new AtomicBoolean(false);
        }
        // While a request runs, the callback is only queued and will receive that request's
        // result.
        if (requesting.get()) {
            if (callback != null) {
                callbacks.put(callback.toString(), new WeakReference<>(callback));
            }
        } else if (requesting.compareAndSet(false, true)) {
            try {
                new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "860503d71dcd45de7cecbf115fb092dd", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "860503d71dcd45de7cecbf115fb092dd");
                            return;
                        }
                        // The starting caller's callback is registered inside the thread before
                        // the request runs, so it is already in the map when notifyCallbacks
                        // iterates.
                        if (callback != null) {
                            ConfigLoader.getCallbacks().put(callback.toString(), new WeakReference<>(callback));
                        }
                        try {
                            ConfigLoader.loadConfig(config);
                        } finally {
                            // The flag is cleared only after loadConfig returns or throws, so
                            // callbacks queued during the request were already notified or dropped
                            // by the clear in notifyCallbacks.
                            ConfigLoader.getRequesting().set(false);
                        }
                    }
                }).start();
            } catch (AssertionError | Exception e) {
                // If the thread cannot be created or started, the flag is reset so a later
                // fetchConfig can retry; in this path the callback was never queued.
                requesting.set(false);
                ReportLogger.logException(TAG, e);
            } catch (InternalError e) {
                requesting.set(false);
                ReportLogger.logException(TAG, e);
            }
        }
    }

    /**
     * 从网络获取config
     */
    private static void requestConfig(ReportConfig config) {
        Object[] objects = {config};
        ChangeQuickRedirect changeQuickRedirect = ConfigLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, true, "ce6ea43570efa45728407e92362d731b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, true, "ce6ea43570efa45728407e92362d731b");
            return;
        }
        Log.e(TAG, "start request config.");
        String url = getConfigUrl();
        Log.i(TAG, "URL Path : " + url);
        // Example: with appId 12 and app version 1.0 the URL ends with
        // "v=3&appId=12&appVersion=1.0&compress=false".
        String urlPath = url + "appId=" + config.getAppId() + "&appVersion=" + DataCodec.getAppVersion(ConfigStore.getInstance().getContext()) + "&compress=false";

        InputStream is = null;
        URL urlCon;
        HttpURLConnection conn = null;

        try {
            urlCon = new URL(urlPath);
            conn = (HttpURLConnection) com.meituan.metrics.traffic.hurl.b.a(urlCon.openConnection());
            Set<Map.Entry<String, String>> set = HeaderBuilder.buildHeaders(ConfigStore.getInstance().getContext(), config).entrySet();
            ReportLogger.log(TAG, "header:" + set.toString());
            for (Map.Entry<String, String> model : set) {
                if (model != null) {
                    conn.setRequestProperty(model.getKey(), model.getValue());
                }
            }
            // Both timeouts are in milliseconds: 15 s to read, 20 s to connect.
            int SO_TIMEOUT = 15000;
            int CONNECTION_TIMEOUT = 20000;
            conn.setReadTimeout(SO_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            int resultCode = conn.getResponseCode();
            // ConfigCache is told the request finished as soon as a status code is read; the catch
            // blocks tell it instead when an exception comes first.
            ConfigCache.getInstance().onRequestFinished();
            // Integer division selects 200 to 299: 204 / 100 is 2, while 304 / 100 is 3.
            if (resultCode / 100 == 2) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                byte[] bts = new byte[1024];
                int num = -1;
                // Reads until read returns -1, copying only the num bytes actually filled on each
                // pass.
                while ((num = is.read(bts)) >= 0) {
                    bao.write(bts, 0, num);
                }
                byte[] resultBytes = bao.toByteArray();
                // An empty body, raw here or decoded below, returns without notifying, so queued
                // callbacks stay in the map until a later notification.
                if (DataCodec.isEmpty(resultBytes)) {
                    return;
                }

                resultBytes = DataCodec.decode(resultBytes);
                ReportLogger.logInfo("LogReportSwitcher", "1 > fetch config form net");

                if (DataCodec.isEmpty(resultBytes)) {
                    return;
                }
                String result = new String(resultBytes);
                resultCode = conn.getResponseCode();
                ReportLogger.log(TAG, result);

                if (resultCode / 100 == 2) {
                    ReportLogger.log(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        // The whole response text is cached, but callbacks receive only the
                        // "hertz" array serialized back to text.
                        JSONObject json = new JSONObject(result);
                        ConfigCache.getInstance().saveConfig(result);
                        notifyCallbacks(json.optJSONArray("hertz").toString());
                    } else {
                        notifyCallbacks(null);
                    }
                } else {
                    ReportLogger.log(TAG, "responseCode:" + resultCode);
                    notifyCallbacks(null);
                }
            }
        } catch (Exception e) {
            // Failures still mark the request finished and release waiting callbacks with null
            // before logging.
            ConfigCache.getInstance().onRequestFinished();
            notifyCallbacks(null);
            ReportLogger.logException(TAG, e);
        } catch (Error e) {
            ConfigCache.getInstance().onRequestFinished();
            notifyCallbacks(null);
            ReportLogger.logException(TAG, e);
        } finally {
            // The stream and connection are closed here whether the request succeeded, returned
            // early or failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void notifyCallbacks(String cfg) {
        Object[] objects = {cfg};
        ChangeQuickRedirect changeQuickRedirect = ConfigLoader.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, true, "69a031d6f79dbccf84fa51d0663ad0b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, changeQuickRedirect, true, "69a031d6f79dbccf84fa51d0663ad0b9");
            return;
        }
        if (callbacks != null) {
            for (Map.Entry<String, WeakReference<ConfigCallback>> entry : callbacks.entrySet()) {
                if (entry != null) {
                    WeakReference<ConfigCallback> callbackRef = entry.getValue();
                    // A reference whose callback has been collected is skipped.
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onResult(cfg);
                    }
                }
            }
            // Clearing after the loop makes each registration one-shot: a caller must call
            // fetchConfig again to hear about the next result.
            callbacks.clear();
        }
    }
}
