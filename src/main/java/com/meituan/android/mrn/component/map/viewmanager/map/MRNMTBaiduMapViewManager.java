/*
 * View manager published to React Native JavaScript as MRNMTBaiduMapView. Each view it creates is
 * a MapView built with the integer 8, the MapProvider saved by the constructor, and the
 * elapsed-realtime clock at creation. MRNMTBaiduTextureMapViewManager uses the same integer 8 but
 * builds a TextureMapView.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNMTBaiduMapViewManager extends MRNMapViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned once in the constructor unless PatchProxy intercepts it, then shared by every
     * MapView this manager creates.
     */
    private MapProvider mrnMapExtraProvider;

    public MRNMTBaiduMapViewManager(MapProvider mrnMapExtraProvider) {
        Object[] arrayOfObject = {mrnMapExtraProvider};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "eb7084a3424157bf6675871367de7582", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "eb7084a3424157bf6675871367de7582");
        } else {
            this.mrnMapExtraProvider = mrnMapExtraProvider;
        }
    }

    @Override
    public String getName() {
        return "MRNMTBaiduMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] arrayOfObject = {reactContext};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // If the static redirect is set and accepted, the dispatched result is returned and no
        // MapView is built here.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "1316c35869112fdb1bd2851ab949130b", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "1316c35869112fdb1bd2851ab949130b");
        }
        return new MapView(reactContext, 8, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
