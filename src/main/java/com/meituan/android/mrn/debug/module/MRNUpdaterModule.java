/*
 * Gives JavaScript the settings and actions it needs to drive bundle updates. getConstants
 * publishes a storage key string, the environment list from EnvironmentUtils and a map of server
 * base addresses built by getUpdateServers. checkUpdateAll starts the BundleUpdater check, and
 * getCheckUpdateHost reports the host chosen for the current context; each settles the promise it
 * is given. Every method first asks PatchProxy whether to hand the call off, and skips its own
 * body when it does.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.EnvironmentUtils;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class MRNUpdaterModule extends ReactContextBaseJavaModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MODULE_NAME = "MRNUpdaterModule";

    public MRNUpdaterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNUpdaterModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "42581801a8076f7a960bb548886f08ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "42581801a8076f7a960bb548886f08ed");
        }
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MRNUpdaterModule.changeQuickRedirect;
        // The check is negated here. The normal path builds and returns the map inside this block,
        // and the dispatched result is returned only when a redirect exists.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "87fc18f87c88eda4712bfa1d81400ec0", 4611686018427387904L)) {
            HashMap hashMap = new HashMap();
            // Only the key string is shared here; this module itself never reads or writes
            // anything under that key.
            hashMap.put("STORAGE_KEY_CHECK_UPDATE_ENVIRONMENT", "mrn-mrn_check_update_environment");
            // makeNativeArray turns the Java value from EnvironmentUtils.getEnvironments into a
            // bridge array, so it can travel inside the constants map.
            hashMap.put("UPDATE_ENVIRONMENTS", Arguments.makeNativeArray(EnvironmentUtils.getEnvironments()));
            hashMap.put("UPDATE_SERVERS", getUpdateServers());
            return hashMap;
        }
        return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "87fc18f87c88eda4712bfa1d81400ec0");
    }

    /**
     * Builds a fresh WritableMap on every call, keyed by product, test and staging. Its only
     * caller is getConstants, which stores it as UPDATE_SERVERS.
     */
    private WritableMap getUpdateServers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MRNUpdaterModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "139697b49c59a8d1e60a037f868e61c6", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "139697b49c59a8d1e60a037f868e61c6");
        }
        WritableMap createMap = Arguments.createMap();
        createMap.putString("product", "https://updates.example/");
        createMap.putString("test", "http://updates-test.example/");
        createMap.putString("staging", "http://updates-staging.example/");
        return createMap;
    }

    @ReactMethod
    public void checkUpdateAll(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect = MRNUpdaterModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c604d80c9f7899da3c37db5f636ab717", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c604d80c9f7899da3c37db5f636ab717");
            return;
        }
        try {
            // Resolves with true as soon as checkUpdateAll returns without throwing. On failure
            // the exception object is dropped, and the promise is rejected with the code
            // CHECKOUT_UPDATE_ERROR and a constant message.
            BundleUpdater.getInstance().checkUpdateAll();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("CHECKOUT_UPDATE_ERROR", "更新失败");
        }
    }

    @ReactMethod
    public void getCheckUpdateHost(Promise promise) {
        Object[] objArr = {promise};
        ChangeQuickRedirect changeQuickRedirect = MRNUpdaterModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "65e23583b9a7cfa37e04c1a71e542743", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "65e23583b9a7cfa37e04c1a71e542743");
            return;
        }
        try {
            // Catches Throwable rather than Exception, so errors as well as exceptions from
            // EnvironmentUtils reject the promise and are printed.
            promise.resolve(EnvironmentUtils.getCheckUpdateHost(getReactApplicationContext()));
        } catch (Throwable t) {
            promise.reject(t);
            t.printStackTrace();
        }
    }

    @Override // com.facebook.react.bridge.NativeModule
    public String getName() {
        // Returns a literal equal to MODULE_NAME; the two must stay equal, since JavaScript finds
        // the module by this name.
        return "MRNUpdaterModule";
    }
}
