/*
 * React Native view manager registered to JavaScript as MRNGaoDe2DMapView. It keeps the
 * MapProvider given at construction and hands it to each new MapView, together with the integer 9
 * and a creation timestamp. Map behaviour itself comes from MRNMapViewManager and MapView.
 */
package com.meituan.android.mrn.component.map.viewmanager.map;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.view.map.MapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNGaoDe2DMapViewManager extends MRNMapViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by the constructor and read for every view this manager creates.
     */
    public MapProvider mrnMapExtraProvider;

    public MRNGaoDe2DMapViewManager(MapProvider mrnMapExtraProvider) {
        Object[] arrayOfObject = {mrnMapExtraProvider};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // If PatchProxy takes the call, the dispatched handler runs instead and
        // mrnMapExtraProvider is left null.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "8faa909916f8fcc5fce13be30d6af332", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "8faa909916f8fcc5fce13be30d6af332");
        } else {
            this.mrnMapExtraProvider = mrnMapExtraProvider;
        }
    }

    @Override
    public String getName() {
        return "MRNGaoDe2DMapView";
    }

    @Override
    public ViewGroup createViewInstance(ThemedReactContext reactContext) {
        Object[] arrayOfObject = {reactContext};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "90c3eb59e461d45a7a365af411730cd8", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "90c3eb59e461d45a7a365af411730cd8");
        }
        // Each call builds a fresh MapView, and elapsedRealtime gives milliseconds since boot at
        // the moment of creation.
        return new MapView(reactContext, 9, mrnMapExtraProvider, SystemClock.elapsedRealtime());
    }
}
