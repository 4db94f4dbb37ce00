/*
 * Adapts an AMap 2D MapView to the MapContainer interface by forwarding the host's lifecycle
 * callbacks to the wrapped view. getMap lazily wraps the view's map in an AmapMapImpl. That
 * wrapper shares the ViewCenterHelper built from the same view, so padding and centering state
 * live in one place for both. The view is fixed at construction and the AmapMapImpl is kept once
 * created. onDestroy tears down the view first and then, only if getMap ever ran, the map wrapper.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.amap.api.maps2d.MapView;
import com.meituan.qcs.android.map.business.ViewCenterHelper;
import com.meituan.qcs.android.map.interfaces.MapContainer;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AmapMapViewImpl implements MapContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first getMap call, which creates and caches it; onDestroy checks for null
     * because getMap may never have been called.
     */
    protected AmapMapImpl mAMapImpl;
    protected MapView mAmapMapView;
    /**
     * Built once from the view in the constructor and handed to the AmapMapImpl in getMap; left
     * null when the view is null.
     */
    protected ViewCenterHelper mPaddingHolder;

    /**
     * Casts the untyped argument to MapView before anything else runs, so passing any other View
     * type throws ClassCastException; null passes the cast and reaches the MapView constructor.
     */
    public AmapMapViewImpl(Object view) {
        this((MapView) view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c11cd4367eb9f131ed2e7649a91fb7e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c11cd4367eb9f131ed2e7649a91fb7e9");
        }
    }

    public AmapMapViewImpl(MapView mapView) {
        // When the call is dispatched through PatchProxy, the early return skips the field setup
        // below, so mAmapMapView and mPaddingHolder both stay null.
        Object[] objArr = {mapView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7ca0e9108f14f7141398e1db0af91b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7ca0e9108f14f7141398e1db0af91b8");
            return;
        }
        // A null view is stored as given; the helper is then not built, and any later forwarding
        // call or getMap dereferences the null view and throws NullPointerException.
        this.mAmapMapView = mapView;
        if (this.mAmapMapView != null) {
            this.mPaddingHolder = new ViewCenterHelper(this.mAmapMapView);
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.MapContainer
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "612e626fec6b9bf0e17639cbfe589778", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "612e626fec6b9bf0e17639cbfe589778");
        } else {
            // The bundle goes straight to the SDK view; on a first creation the host normally
            // passes null here.
            this.mAmapMapView.onCreate(savedInstanceState);
        }
    }

    public void onRestart() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "13fb47bc939dc9f6eddfc40977f6f19a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "13fb47bc939dc9f6eddfc40977f6f19a");
        }
    }

    public void onStart() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "09f22e5c8a6bb357d791d8cee277bc2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "09f22e5c8a6bb357d791d8cee277bc2c");
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.MapContainer
    public void onResume() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "935a430a588b6eca1b7440b46403986a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "935a430a588b6eca1b7440b46403986a");
        } else {
            this.mAmapMapView.onResume();
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.MapContainer
    public void onPause() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "cb13e2c16b7be5c3570bab32a5864548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "cb13e2c16b7be5c3570bab32a5864548");
        } else {
            this.mAmapMapView.onPause();
        }
    }

    public void onStop() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "93fecf845fa19ca735ecfd1a4e5c8504", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "93fecf845fa19ca735ecfd1a4e5c8504");
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.MapContainer
    public void onDestroy() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "2c206ba8f4d6a367f61d328d5acba0a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "2c206ba8f4d6a367f61d328d5acba0a5");
            return;
        }
        // Order matters: the SDK view is destroyed before the map wrapper. mAMapImpl is not
        // cleared afterwards, so a later getMap returns the same destroyed instance.
        this.mAmapMapView.onDestroy();
        if (this.mAMapImpl != null) {
            this.mAMapImpl.destroy();
        }
    }

    public void onLowMemory() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "d171d64ce5fbe32a264e6a62c57d3942", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "d171d64ce5fbe32a264e6a62c57d3942");
        } else {
            this.mAmapMapView.onLowMemory();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0943884fd1ffea45d8125fcfcca03757", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0943884fd1ffea45d8125fcfcca03757");
        } else {
            // Lets the SDK view write its own state into outState; that bundle is what later comes
            // back through onCreate.
            this.mAmapMapView.onSaveInstanceState(outState);
        }
    }

    @Override // com.meituan.qcs.android.map.interfaces.MapContainer
    public QcsMap getMap() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "0ae6ca790d47de9a0060fb8a7cb17159", 4611686018427387904L)) {
            return (QcsMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "0ae6ca790d47de9a0060fb8a7cb17159");
        }
        // Lazy creation: the first call wraps the view's map, the shared padding helper and the
        // view's context, and every later call returns that same AmapMapImpl.
        if (this.mAMapImpl == null) {
            this.mAMapImpl = new AmapMapImpl(this.mAmapMapView.getMap(), this.mPaddingHolder, this.mAmapMapView.getContext());
        }
        return this.mAMapImpl;
    }
}
