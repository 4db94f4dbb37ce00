package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;

/** The "MRNTencentMapView" tag: a map of the map SDK's type 2. */
public class MRNTencentMapViewManager extends MRNMapViewManager {
    private final MapProvider mrnMapExtraProvider;

    public MRNTencentMapViewManager(MapProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Override
    public String getName() {
        return "MRNTencentMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new MapView(reactContext, 2, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
