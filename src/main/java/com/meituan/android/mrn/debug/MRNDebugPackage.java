/*
 * Registers two native modules with React Native and no view managers: one from the debug module
 * package and one from the websocket package. Both methods first check PatchProxy for a supported
 * replacement and return its dispatched result when present; otherwise they build their own lists.
 */
package com.meituan.android.mrn.debug;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.mrn.debug.module.MRNObtainOptimizerNodeModule;
import com.meituan.android.mrn.debug.websocket.MRNDebuggerBridgeModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MRNDebugPackage implements ReactPackage {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Argument array handed to PatchProxy, holding only reactContext so a replacement gets the
        // same input.
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Route to a hot patch if one is installed for this method
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25a3598c1dd5c0a81e7be352b5512764", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25a3598c1dd5c0a81e7be352b5512764");
        }
        // Two new module instances per call, both bound to reactContext, returned in a fixed-size
        // list in this order.
        return Arrays.asList(new NativeModule[]{new MRNObtainOptimizerNodeModule(reactContext), new MRNDebuggerBridgeModule(reactContext)});
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Falls back to an immutable empty list when nothing is dispatched, so no views are
        // registered.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "573e2d5bd1647fa04bbc942240a6cf7a", 4611686018427387904L) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "573e2d5bd1647fa04bbc942240a6cf7a") : Collections.emptyList();
    }
}
