/*
 * Lets JavaScript fetch error-level output from the React Native JNI layer. getJNIErrorLog asks
 * LogUtils for entries tagged "ReactNativeJNI" at level "E" and hands the message given to the
 * callback back through the Promise.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNLoggerModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getName returns this value, and JavaScript finds the module by it.
     */
    public static final String MODULE_NAME = "MRNLoggerModule";

    public MRNLoggerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "4502dae10bb1b1c4028e7995bf2ce3cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "4502dae10bb1b1c4028e7995bf2ce3cb");
            return;
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 获取 jni 层的日志错误信息
     */
    @ReactMethod
    public void getJNIErrorLog(final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "776744b8bd73b7c803d03f87d770b86d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "776744b8bd73b7c803d03f87d770b86d");
            return;
        }
        try {
            // The promise is resolved only inside onLog, so it stays pending if LogUtils never
            // calls back. The catch sees only exceptions thrown synchronously by fetchLog, and
            // those reject the promise.
            LogUtils.getInstance().fetchLog("ReactNativeJNI", "E", new LogUtils.LogCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLog(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "1d3c6a8da11727033f16fedd7f838578", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "1d3c6a8da11727033f16fedd7f838578");
                        return;
                    }
                    promise.resolve(message);
                }
            });
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }
}
