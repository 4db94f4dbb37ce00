/*
 * View manager exposed to React Native JavaScript under the name MRNGaoDeMapView. It stores a
 * MapProvider from its constructor and passes it into each MapView it creates, along with the
 * integer 1 and the current elapsed-realtime clock. MRNGaoDeTextureMapViewManager passes the same
 * integer 1, but to a TextureMapView.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 原生封装声明
 */
public class MRNGaoDeMapViewManager extends MRNMapViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MapProvider mrnMapExtraProvider;

    public MRNGaoDeMapViewManager(MapProvider mrnMapExtraProvider) {
        Object[] arrayOfObject = {mrnMapExtraProvider};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // When PatchProxy reports support, construction is dispatched elsewhere and the provider
        // field is not assigned here.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "3132c83d0957af23477d3ec52c7c0940", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "3132c83d0957af23477d3ec52c7c0940");
        } else {
            this.mrnMapExtraProvider = mrnMapExtraProvider;
        }
    }

    @Override
    public String getName() {
        // This name must match the component name used on the JavaScript side, otherwise
        // JavaScript cannot find this view.
        return "MRNGaoDeMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] arrayOfObject = {reactContext};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "ef57e2cd3cd7a1e370b5b9ae73f407a5", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "ef57e2cd3cd7a1e370b5b9ae73f407a5");
        }
        return new MapView(reactContext, 1, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
