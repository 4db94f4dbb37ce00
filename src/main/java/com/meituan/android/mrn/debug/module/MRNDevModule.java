/*
 * Debug helpers that let JavaScript open and close React Native pages. Both page-opening methods
 * require a current activity, resolve the given URL through ActivityResolver against that
 * activity's class, and pass the result to DebugLauncher. One loads a configuration from a local
 * server and returns it; the other starts an activity with a given container class. closePage
 * finishes the activity of a React instance looked up by container name through
 * DeveloperSettingsModule, and closeMyself finishes the module's current activity.
 */
package com.meituan.android.mrn.debug.module;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.debug.DebugLauncher;
import com.meituan.android.mrn.utils.ActivityResolver;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MRNDevModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNDevModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNDevModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "296c0c117603334ac7581c2d910dbf61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "296c0c117603334ac7581c2d910dbf61");
        }
    }

    /**
     * 从给定的container打开新的页面
     */
    @ReactMethod
    public void jumpByUrlWithGivenContainer(String url, String moduleName, ReadableMap data, Promise promise) {
        Object[] objArr = {url, moduleName, data, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b6238f549a6c8037f9f3a17649e75fce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b6238f549a6c8037f9f3a17649e75fce");
            return;
        }
        try {
            Activity currentActivity = getCurrentActivity();
            // Without an activity there is no class to resolve the URL against, so the call
            // rejects with WRONG_ARGUMENT.
            if (currentActivity == null) {
                promise.reject("WRONG_ARGUMENT", "Current activity can't be null!");
                return;
            }
            // data is converted to a plain Map for the call, and the returned map is converted
            // back to a WritableMap for JavaScript.
            promise.resolve(MapUtils.toWritableMap(DebugLauncher.loadConfigFromServer(currentActivity, ActivityResolver.resolve(url, currentActivity.getClass()), moduleName, MapUtils.toMap(data))));
        } catch (JSONException e) {
            promise.reject("LOCAL_SERVER_RESPONSE_ERROR", "本地server返回数据异常");
        } catch (IOException e2) {
            promise.reject("CONNECTION_EXCEPTION", "连接异常,请确保手机和电脑在同一网段");
        } catch (Throwable th) {
            promise.reject(th);
            Log.e(MODULE_NAME, "jumpByUrl() throw a Exception", th);
        }
    }

    @ReactMethod
    public void closePage(String container, Promise promise) {
        Object[] objArr = {container, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "15452b328e19ee3a3a7d20b122fd418c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "15452b328e19ee3a3a7d20b122fd418c");
            return;
        }
        try {
            ReactInstanceManager reactInstanceManager = DeveloperSettingsModule.getReactInstanceManager(container);
            // Each link of the chain is checked. If the instance, its context or its activity is
            // missing, nothing is finished but the promise still resolves true.
            if (!(reactInstanceManager == null || reactInstanceManager.getCurrentReactContext() == null || reactInstanceManager.getCurrentReactContext().getCurrentActivity() == null)) {
                reactInstanceManager.getCurrentReactContext().getCurrentActivity().finish();
            }
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void closeMyself(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "78021fd261aefc56a73201b716243ef4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "78021fd261aefc56a73201b716243ef4");
            return;
        }
        try {
            Activity currentActivity = getCurrentActivity();
            // An activity that is already finishing is left alone; the promise resolves true
            // whether or not one was closed.
            if (currentActivity != null && !currentActivity.isFinishing()) {
                currentActivity.finish();
            }
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 采用给定容的器的名称打开MRN页面
     */
    @ReactMethod
    public void openMRNPageWithGivenContainer(String pageUrl, String containerClassName, String moduleName, String bundleName, ReadableMap data,
                                              Promise promise) {
        Object[] objArr = {pageUrl, containerClassName, moduleName, bundleName, data, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4923d8dcb34e2eb9d3c3df8139ada82c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4923d8dcb34e2eb9d3c3df8139ada82c");
            return;
        }
        try {
            HashMap hashMap = null;
            // Every value is flattened with toString, and a null value becomes ""; a null data map
            // passes null rather than an empty map.
            if (data != null) {
                hashMap = new HashMap();
                for (Map.Entry entry : MapUtils.toMap(data).entrySet()) {
                    Object value = entry.getValue();
                    String str = value != null ? value.toString() : "";
                    hashMap.put(entry.getKey(), str);
                }
            }
            // The activity is checked only after data has been converted; with no activity the
            // call rejects with WRONG_ARGUMENT.
            Activity currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                promise.reject("WRONG_ARGUMENT", "Current activity can't be null!");
                return;
            }
            DebugLauncher.startMrnActivity(currentActivity, ActivityResolver.resolve(pageUrl, currentActivity.getClass()), containerClassName, moduleName, bundleName, hashMap);
            // Resolves true once startMrnActivity returns.
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @Override // com.facebook.react.bridge.BaseJavaModule
    public String getName() {
        return "MRNDevModule";
    }
}
