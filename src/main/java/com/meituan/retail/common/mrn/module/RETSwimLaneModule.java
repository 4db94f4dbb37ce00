/*
 * React Native module, reached from script code as RETSwimLane, that returns a possibly rewritten
 * URL through a promise. getSwimLane resolves with the input unchanged unless
 * AppContext.isEnabled() is true. In that case getRuleUrl finds a static helper by reflection, and
 * falls back to the input when the lookup or the call throws. Each method first offers its
 * arguments to PatchProxy and lets accessDispatch replace the body when it reports support.
 */
package com.meituan.retail.common.mrn.module;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.retail.common.lifecycle.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nonnull;

public class RETSwimLaneModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RETSwimLaneModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "616f32503053c3f525a788d90f3f63cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "616f32503053c3f525a788d90f3f63cb");
        }
    }

    @Override
    @Nonnull
    public String getName() {
        // Script code looks the module up by this string, so renaming it breaks existing callers.
        return "RETSwimLane";
    }


    @ReactMethod
    public void getSwimLane(String imageUrl, Promise promise) {
        Object[] objArr = {imageUrl, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77b1abe1161194ba800d2e934331b3f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77b1abe1161194ba800d2e934331b3f0");
        } else {
            // The same imageUrl is passed as both originUrl and name.
            promise.resolve(AppContext.isEnabled() ? getRuleUrl(imageUrl, imageUrl) : imageUrl);
        }
    }

    public static String getRuleUrl(String originUrl, String name) {
        Object[] objArr = {originUrl, name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7435268dfdcdac1df6a9b066f1f302b8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7435268dfdcdac1df6a9b066f1f302b8");
        }
        try {
            // The helper is resolved at run time, so a missing class, a missing method or a failed
            // invoke all end in the catch and return originUrl. A null returned by the helper is
            // passed back as null.
            return (String) Class.forName("com.meituan.dev.utils.OneKeyUtil").getDeclaredMethod("getRuleUrl", Context.class, String.class, String.class).invoke(null, AppContext.getApplication(), originUrl, name);
        } catch (Exception e) {
            return originUrl;
        }
    }
}
