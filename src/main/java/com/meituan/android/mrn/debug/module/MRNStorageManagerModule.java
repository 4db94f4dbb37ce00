/*
 * Exposes the two bundle storage directories held by the BundleRegistry singleton to JavaScript as
 * a native module. Each bridge method reads its directory, turns it into an absolute path string
 * and resolves the promise it was given. Any exception during the lookup rejects that promise
 * instead, so the caller always gets exactly one outcome.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.engine.BundleRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNStorageManagerModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "MRNStorageManagerModule";

    public MRNStorageManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNStorageManagerModule.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this constructor, accessDispatch runs
        // it. Unlike the bridge methods there is no return after it, so construction always
        // finishes.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4288b85a3cf7bee84bbb692eb345c04d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4288b85a3cf7bee84bbb692eb345c04d");
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getBundleDownloadDir(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect = MRNStorageManagerModule.changeQuickRedirect;
        // A redirected call returns right after dispatch, so the promise is then settled only by
        // the dispatched code, never by the body below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8630e550a72a5d6a469b23d801239abe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8630e550a72a5d6a469b23d801239abe");
            return;
        }
        try {
            // If getBundleDownloadDir returned null, getAbsolutePath would throw a
            // NullPointerException. That lands in the catch and rejects the promise rather than
            // escaping the bridge call.
            promise.resolve(BundleRegistry.getInstance().getBundleDownloadDir().getAbsolutePath());
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getBundleUnZipDir(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect = MRNStorageManagerModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0b5622c6966fbae698c7f02cd96dd8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0b5622c6966fbae698c7f02cd96dd8b");
            return;
        }
        try {
            // Same flow as getBundleDownloadDir, reading the unzip directory instead.
            promise.resolve(BundleRegistry.getInstance().getBundleUnzipDir().getAbsolutePath());
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
