/*
 * Lets JavaScript download a file from a URL to a local path through NetworkUtils and learn
 * whether it worked. Both arguments are checked first. The promise is resolved with true after the
 * download call returns, or rejected when an argument is empty or the call throws.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class NetworkModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "MRNNetworkModule";

    public NetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = NetworkModule.changeQuickRedirect;
        // A redirected constructor call still falls through, so construction always completes.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7955ccfa1f6f14a13198c0177f3e436d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7955ccfa1f6f14a13198c0177f3e436d");
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void downloadFile(String url, String savePath, Promise promise) {
        Object[] objArr = {url, savePath, promise};
        ChangeQuickRedirect changeQuickRedirect = NetworkModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12b7a017221ff2612d8062a7248b4878", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12b7a017221ff2612d8062a7248b4878");
        } else if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(savePath)) {
            try {
                // new File(savePath) does no I/O by itself, so any failure comes from
                // NetworkUtils.downloadFile. It reaches reject along with a printed stack trace.
                NetworkUtils.downloadFile(url, new File(savePath), true);
                promise.resolve(true);
            } catch (Exception e) {
                promise.reject(e);
                e.printStackTrace();
            }
        } else {
            promise.reject("FAIL", "empty argument");
        }
    }
}
