/*
 * Bridges JavaScript calls to the static LogCollectionManager.instance, so calls from any module
 * instance act on the same collector state. getConstants publishes the default log types under
 * COLLECTOR_CONFIG. start initialises the manager with the current activity and per-bundle
 * settings, and pause and resume forward to the manager's onPause and onResume. stop calls onStop
 * and then reports the path of the manager's zip file, if there is one. isStarted and isWorking
 * report the manager's isActive and isRunning results respectively.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.logCollector.LogCollectionManager;
import com.meituan.android.mrn.logCollector.LogCollectorFactory;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Exposes log collection control to javascript; every method rejects the promise on failure.
 */
public class LogCollectionModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNLogCollectionModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogCollectionModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5599feecf2d3ff146955141678219642", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5599feecf2d3ff146955141678219642");
        }
    }

    @Nullable
    @Override // com.facebook.react.bridge.ReactContextBaseJavaModule, com.facebook.react.bridge.BaseJavaModule
    public Map<String, Object> getConstants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a929fa2891e94384431f737e38ee789f", 4611686018427387904L)) {
            // When patched, the patch's return value is used as the constants map.
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a929fa2891e94384431f737e38ee789f");
        }
        // Entries are copied into a fresh HashMap and converted with Arguments.makeNativeMap, so
        // JavaScript reads them as a nested map under COLLECTOR_CONFIG.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        for (Map.Entry entry : LogCollectorFactory.getDefaultLogTypes().entrySet()) {
            hashMap2.put(entry.getKey(), entry.getValue());
        }
        hashMap.put("COLLECTOR_CONFIG", Arguments.makeNativeMap(hashMap2));
        return hashMap;
    }

    @ReactMethod
    public void start(ReadableMap bundleInfo, Promise promise) {
        Object[] objArr = {bundleInfo, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1b44b68244b44effbdd12923e3a7ee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1b44b68244b44effbdd12923e3a7ee0");
            return;
        }
        try {
            // A null bundleInfo passes null to init rather than an empty map.
            HashMap hashMap = null;
            if (bundleInfo != null) {
                hashMap = new HashMap();
                for (Map.Entry entry : MapUtils.toMap(bundleInfo).entrySet()) {
                    // Each top-level value must itself be a map. A value of another type fails the
                    // cast with ClassCastException and the promise is rejected, while a null value
                    // is stored as null.
                    hashMap.put(entry.getKey(), (Map) entry.getValue());
                }
            }
            // The current activity can be null when none is in the foreground, and it is passed
            // through unchanged.
            LogCollectionManager.instance.init(getCurrentActivity(), hashMap);
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void pause(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b1f9afe53846f7e93bef724ed3ff79de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b1f9afe53846f7e93bef724ed3ff79de");
            return;
        }
        try {
            // Resolves true as soon as onPause returns; it does not report whether collection had
            // been running.
            LogCollectionManager.instance.onPause();
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void resume(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77ede93b4c1916fc427e2f5f3b040df2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77ede93b4c1916fc427e2f5f3b040df2");
            return;
        }
        try {
            // Resolves true as soon as onResume returns, with no check of the prior state.
            LogCollectionManager.instance.onResume();
            promise.resolve(true);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void stop(final Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05226e496b7c26372d956a6bf6ad1ad7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05226e496b7c26372d956a6bf6ad1ad7");
            return;
        }
        try {
            // The stopping work runs inside the Runnable handed to execute, so the promise is
            // settled from run, not by stop. The outer catch covers only failures thrown by
            // Jarvis.a or execute themselves.
            Jarvis.a(MODULE_NAME).execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "53cb2dfb5ec2c7b0eb9ae8b62d276396", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "53cb2dfb5ec2c7b0eb9ae8b62d276396");
                        return;
                    }
                    try {
                        // onStop runs before getZipFile, so the file is looked up after stopping.
                        // When getZipFile returns null, the promise resolves with null rather than
                        // rejecting.
                        LogCollectionManager.instance.onStop();
                        String str = null;
                        File zipFile = LogCollectionManager.instance.getZipFile();
                        if (zipFile != null) {
                            str = zipFile.toString();
                        }
                        promise.resolve(str);
                    } catch (Throwable th) {
                        promise.reject(th);
                        th.printStackTrace();
                    }
                }
            });
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void isStarted(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f37e9901d59a7b67e9dbbaabc184eb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f37e9901d59a7b67e9dbbaabc184eb1");
            return;
        }
        try {
            // Resolves with the manager's isActive result.
            promise.resolve(LogCollectionManager.instance.isActive());
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void isWorking(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ccfbd9ce0b22842b1ba5f9fb4870c35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ccfbd9ce0b22842b1ba5f9fb4870c35");
            return;
        }
        try {
            // Resolves with isRunning, a separate method from the isActive call that isStarted
            // reads.
            promise.resolve(LogCollectionManager.instance.isRunning());
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @Override // com.facebook.react.bridge.BaseJavaModule
    public String getName() {
        return "MRNLogCollectionModule";
    }
}
