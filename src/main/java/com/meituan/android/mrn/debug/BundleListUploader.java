/*
 * Builds a JSON report of the JS bundles loaded into the current React instance and posts it
 * asynchronously to a fixed debug endpoint. reportBundleList reads the bundle loaders from the
 * catalyst instance, turns each source URL into a name and version pair, and sends them together
 * with taskId. Nothing is sent while taskId is empty.
 */
package com.meituan.android.mrn.debug;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.JSBundleLoader;
import com.meituan.android.mrn.utils.ActivityResolver;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class BundleListUploader {

    /**
     * Created by the first call that passes the guard and reused afterwards; reportBundleList is
     * synchronized, so only one client is ever created.
     */
    private static OkHttpClient httpClient;
    private static String taskId;

    public static synchronized void reportBundleList(ReactInstanceManager reactInstanceManager) {
        // Reporting is skipped when debug is disabled, when there is no manager, or when taskId is
        // empty.
        if (DebugSettings.disabled || reactInstanceManager == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            OkHttpTrafficHook.install(httpClient);
            httpClient.a(60000, TimeUnit.MILLISECONDS);
            httpClient.b(20000, TimeUnit.MILLISECONDS);
            httpClient.c(0, TimeUnit.MILLISECONDS);
        }
        try {
            JSONObject bodyJSON = new JSONObject();
            bodyJSON.put("task_id", taskId);
            JSONArray bundles = new JSONArray();
            // Without a current context, or with a catalyst instance of another type, the report
            // is still sent with an empty bundles array.
            if (reactInstanceManager.getCurrentReactContext() != null && reactInstanceManager.getCurrentReactContext().getCatalystInstance() instanceof CatalystInstanceImpl) {
                CatalystInstanceImpl catalystInstance = (CatalystInstanceImpl) reactInstanceManager.getCurrentReactContext().getCatalystInstance();
                List<JSBundleLoader> bundleLoaderList = ActivityResolver.getBundleLoaders(catalystInstance);
                if (bundleLoaderList != null && bundleLoaderList.size() > 0) {
                    for (JSBundleLoader item : bundleLoaderList) {
                        // Example: a source URL ending in mrn/assets/rn_demo_1.2.0/index.js yields
                        // itemName rn_demo_1.2.0, and the last underscore splits it into
                        // bundleName rn_demo and bundleVersion 1.2.0, so underscores inside the
                        // name are kept. A URL without these segments throws here, and the catch
                        // below drops the whole report.
                        String itemName = item.getBundleSourceURL().split("mrn/assets/")[1].split("/index.js")[0];
                        int index = itemName.lastIndexOf("_");
                        String bundleName = itemName.substring(0, index);
                        String bundleVersion = itemName.substring(index + 1);
                        JSONObject postData = new JSONObject();
                        postData.put("bundleName", bundleName);
                        postData.put("bundleVersion", bundleVersion);
                        bundles.put(postData);
                    }
                }
            }
            bodyJSON.put("bundles", bundles);
            Request request = new Request.Builder()
                    .a("http://203.0.113.10:8001/callbackBundleList")
                    .a(RequestBody.create(MediaType.parse("application/json"), bodyJSON.toString()))
                    .a();
            // Sent asynchronously; the response and any failure are ignored.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
