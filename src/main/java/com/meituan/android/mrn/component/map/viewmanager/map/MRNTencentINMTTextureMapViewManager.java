/*
 * Registers a React Native view manager that exposes TextureMapView to JavaScript under its own
 * component name. It follows the same path as the MapView manager: the constructor keeps a
 * MapProvider, and each createViewInstance builds a TextureMapView from that provider, the fixed
 * value 7 and the current elapsedRealtime. The constructor and createViewInstance each defer to a
 * PatchProxy replacement when one is registered for them.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.TextureMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNTencentINMTTextureMapViewManager extends MRNMapViewManager {
    private static final String REACT_CLASS = "MRNTencentINMTTextureMapView";

    public static ChangeQuickRedirect changeQuickRedirect;

    private MapProvider mrnMapExtraProvider;

    public MRNTencentINMTTextureMapViewManager(MapProvider extraProvider) {
        Object[] os = {extraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTTextureMapViewManager.changeQuickRedirect;
        // When a patch handles construction, the early return skips the assignment below, so
        // setting mrnMapExtraProvider is left to that patch.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "75ae148b4bd0cb11cd3544a7231f774a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "75ae148b4bd0cb11cd3544a7231f774a");
            return;
        }
        mrnMapExtraProvider = extraProvider;
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] os = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTTextureMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "b229fb513b372c91bb51c3b84d827e3e",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "b229fb513b372c91bb51c3b84d827e3e");
        }
        // Each call reads a new monotonic timestamp, so two views created in turn carry different
        // creation times.
        return
                new TextureMapView(reactContext, 7, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }

    @Override
    public String getName() {
        // Must differ from the MapView manager's name, or React Native could not tell the two
        // components apart.
        return REACT_CLASS;
    }
}
