/*
 * View manager exposed to React Native JavaScript as MRNMTGaoDeMapView. It saves a MapProvider at
 * construction and creates a MapView for each instance, passing the integer 3, that provider and
 * the elapsed-realtime clock. MRNMTGaoDeTextureMapViewManager passes the same integer 3, but to a
 * TextureMapView.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNMTGaoDeMapViewManager extends MRNMapViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MapProvider mrnMapExtraProvider;

    public MRNMTGaoDeMapViewManager(MapProvider mrnMapExtraProvider) {
        Object[] arrayOfObject = {mrnMapExtraProvider};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // A supported PatchProxy redirect takes over the constructor, and the provider field stays
        // null.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "a8af6aad3d91fbfa0b509422e7d99e4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "a8af6aad3d91fbfa0b509422e7d99e4a");
        } else {
            this.mrnMapExtraProvider = mrnMapExtraProvider;
        }
    }


    @Override
    public String getName() {
        return "MRNMTGaoDeMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] arrayOfObject = {reactContext};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "1565201e32c23cef40c233b282345f16", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "1565201e32c23cef40c233b282345f16");
        }
        // The third argument is the provider kept by the constructor, and the timestamp is
        // milliseconds since boot when the view is created.
        return new MapView(reactContext, 3, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
