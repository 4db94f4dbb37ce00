package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;

/** The "MRNMTTencentMapView" tag: a map of the map SDK's type 4. */
public class MRNMTTencentMapViewManager extends MRNMapViewManager {
    private final MapProvider mrnMapExtraProvider;

    public MRNMTTencentMapViewManager(MapProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Override
    public String getName() {
        return "MRNMTTencentMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new MapView(reactContext, 4, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
