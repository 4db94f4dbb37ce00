/*
 * Registers a React Native view manager that exposes MapView to JavaScript under the name returned
 * by getName. The constructor stores a MapProvider, and each createViewInstance call passes that
 * provider to a new MapView, along with the fixed value 7 and the current elapsedRealtime
 * timestamp. Both the constructor and createViewInstance first ask PatchProxy whether a
 * replacement is registered for them; if one is, they run it instead of their own body.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNTencentINMTMapViewManager extends MRNMapViewManager {
    private static final String REACT_CLASS = "MRNTencentINMTMapView";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructor and passed unchanged to every MapView this manager creates.
     */
    private MapProvider mrnMapExtraProvider;

    public MRNTencentINMTMapViewManager(MapProvider extraProvider) {
        Object[] os = {extraProvider};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e1a1f152364af7298ab907a33f165ba4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e1a1f152364af7298ab907a33f165ba4");
            return;
        }
        mrnMapExtraProvider = extraProvider;
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] os = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNTencentINMTMapViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "2fb8ff94a9989a00432c3a834b42b6bc",
                4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "2fb8ff94a9989a00432c3a834b42b6bc");
        }
        // elapsedRealtime is read on each call, so every view gets its own creation time from a
        // monotonic clock that wall-clock changes do not affect.
        return new MapView(reactContext, 7, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }

    @Override
    public String getName() {
        // React Native matches this string against the component name the JavaScript side
        // requests.
        return REACT_CLASS;
    }
}
