/*
 * Supplies the debug set of React Native packages through the PackageProvider interface.
 * getPackages wraps one anonymous ReactPackage in a list. When React asks that package for native
 * modules, it builds thirteen debug native modules bound to the given ReactApplicationContext, and
 * it declares no view managers. Each method first asks PatchProxy whether a replacement is
 * supported for it and, if so, returns the dispatched result instead of running its own body.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.debug.module.AppProviderModule;
import com.meituan.android.mrn.debug.module.CIPSModule;
import com.meituan.android.mrn.debug.module.CityProviderModule;
import com.meituan.android.mrn.debug.module.DeveloperSettingsModule;
import com.meituan.android.mrn.debug.module.IOModule;
import com.meituan.android.mrn.debug.module.LogCollectionModule;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.debug.module.MRNDevModule;
import com.meituan.android.mrn.debug.module.MRNEngineModule;
import com.meituan.android.mrn.debug.module.MRNLoggerModule;
import com.meituan.android.mrn.debug.module.MRNStorageManagerModule;
import com.meituan.android.mrn.debug.module.MRNUpdaterModule;
import com.meituan.android.mrn.debug.module.NetworkModule;
import com.meituan.android.mrn.shell.PackageProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DebugReactPackageProvider implements PackageProvider {
    /**
     * Static redirect handle passed to PatchProxy by getPackages; the anonymous package below
     * declares its own separate field of the same name, which its two methods use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ReactPackage> getPackages() {
        Object[] objArr = new Object[0];
        // Read once into a local so the support check and the dispatch both see the same value.
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        // Route to a hot patch if one is installed for this method
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "59e0e95446447ca961ef1ff2cfe443bd", 4611686018427387904L)) {
            // The dispatched result is cast unchecked to List, so whatever is dispatched must
            // return a list of ReactPackage for callers to work.
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "59e0e95446447ca961ef1ff2cfe443bd");
        }
        // singletonList gives an immutable one-element list, so callers cannot add packages to it;
        // a new anonymous package object is created on every call.
        return Collections.singletonList(new ReactPackage() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                Object[] objArr2 = {reactContext};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Same check as in getPackages, but reactContext is passed in the argument array
                // so a replacement receives it.
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "dc2cb9933270a8a4d1cbf89628b9acc2", 4611686018427387904L)) {
                    return (List) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "dc2cb9933270a8a4d1cbf89628b9acc2");
                }
                // Each call builds fresh module instances that all share reactContext;
                // Arrays.asList keeps this order and returns a fixed-size list, so adding or
                // removing a module means editing this array.
                return Arrays.asList(new NativeModule[]{new MRNDevModule(reactContext), new CityProviderModule(reactContext), new AppProviderModule(reactContext), new MRNUpdaterModule(reactContext), new MRNEngineModule(reactContext), new MRNBundleManagerModule(reactContext), new IOModule(reactContext), new MRNLoggerModule(reactContext), new NetworkModule(reactContext), new MRNStorageManagerModule(reactContext), new CIPSModule(reactContext), new DeveloperSettingsModule(reactContext), new LogCollectionModule(reactContext)});
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                Object[] objArr2 = {reactContext};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // When nothing is dispatched, an immutable empty list is returned, so this package
                // registers no native views.
                return PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "adf6f802612390593716306debd882e8", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "adf6f802612390593716306debd882e8") : Collections.emptyList();
            }
        });
    }
}
