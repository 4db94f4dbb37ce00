/*
 * React Native view manager named MRNGaoDeTextureMapView that creates TextureMapView instances
 * rather than MapView. It passes in the constructor's MapProvider, the integer 1 and an
 * elapsedRealtime timestamp. It uses the same integer as MRNGaoDeMapViewManager, so the two differ
 * only in name and in the view class they build.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.TextureMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNGaoDeTextureMapViewManager extends MRNMapViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MapProvider mrnMapExtraProvider;

    public MRNGaoDeTextureMapViewManager(MapProvider mrnMapExtraProvider) {
        Object[] arrayOfObject = {mrnMapExtraProvider};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // A supported PatchProxy redirect replaces the constructor body, leaving
        // mrnMapExtraProvider null.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "3d94166e3977c8d3f2b9a11556de2992", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "3d94166e3977c8d3f2b9a11556de2992");
        } else {
            this.mrnMapExtraProvider = mrnMapExtraProvider;
        }
    }

    @Override
    public String getName() {
        return "MRNGaoDeTextureMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] arrayOfObject = {reactContext};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // This is the same redirect check as in the constructor; when it is taken, the dispatched
        // result is cast to ViewGroup and returned.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "312c3c4fd1587b6b2d97ea2d9522c47f", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "312c3c4fd1587b6b2d97ea2d9522c47f");
        }
        // The timestamp is milliseconds since boot, read when this view is built.
        return new TextureMapView(reactContext, 1, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
