package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.TextureMapView;

/** The "MRNTencentTextureMapView" tag: a map of the map SDK's type 2. */
public class MRNTencentTextureMapViewManager extends MRNMapViewManager {
    private final MapProvider mrnMapExtraProvider;

    public MRNTencentTextureMapViewManager(MapProvider mrnMapExtraProvider) {
        this.mrnMapExtraProvider = mrnMapExtraProvider;
    }

    @Override
    public String getName() {
        return "MRNTencentTextureMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new TextureMapView(reactContext, 2, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
