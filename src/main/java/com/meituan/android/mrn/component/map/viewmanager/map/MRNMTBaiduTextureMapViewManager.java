/*
 * React Native view manager named MRNMTBaiduTextureMapView that produces TextureMapView instances.
 * Each one gets the integer 8, the MapProvider received at construction, and an elapsedRealtime
 * reading. Apart from its name and view class it matches MRNMTBaiduMapViewManager, which passes
 * the same integer.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.TextureMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNMTBaiduTextureMapViewManager extends MRNMapViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MapProvider mrnMapExtraProvider;

    public MRNMTBaiduTextureMapViewManager(MapProvider mrnMapExtraProvider) {
        Object[] arrayOfObject = {mrnMapExtraProvider};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // When PatchProxy accepts the arguments, the dispatched handler runs in place of the
        // assignment below.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "9188a707b4c01bd5a795abea1f168cc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "9188a707b4c01bd5a795abea1f168cc2");
        } else {
            this.mrnMapExtraProvider = mrnMapExtraProvider;
        }
    }

    @Override
    public String getName() {
        // JavaScript uses this string to request the view, so it must stay in step with the
        // JavaScript side.
        return "MRNMTBaiduTextureMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] arrayOfObject = {reactContext};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "d90ad3462c86d89c81714e99b58ae223", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "d90ad3462c86d89c81714e99b58ae223");
        }
        // A new view is made on every call, and nothing is cached between instances.
        return new TextureMapView(reactContext, 8, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
