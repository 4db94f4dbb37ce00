/*
 * Builds the pair of objects the map interfaces expect from the AMap 2D SDK. The first is a
 * com.amap.api.maps2d MapView to place in the layout. The second is an AmapMapViewImpl container
 * that wraps that same view instance. The texture variant just delegates, so both factory methods
 * return the same kind of MapView-based pair.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.meituan.qcs.android.map.interfaces.MapContainer;
import com.meituan.qcs.android.map.interfaces.MapViewFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AmapMapAdapterImpl implements MapViewFactory {
    /**
     * Static and shared by every instance; each method passes it to PatchProxy.isSupport to decide
     * whether its own body runs or the call is dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Pair<? extends View, MapContainer> createInnerMapView(Context context, @Nullable AttributeSet attrs, int style) {
        Object[] objArr = {context, attrs, new Integer(style)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the dispatched result is returned as
        // the pair and no MapView is built here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96c46a574aad96b80eb19cb3c8b7eecc", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96c46a574aad96b80eb19cb3c8b7eecc");
        }
        // Without attrs the one-argument MapView constructor is used and style is ignored; with
        // attrs, both attrs and style go to the SDK view.
        MapView mapView = attrs == null ? new MapView(context) : new MapView(context, attrs, style);
        return new Pair<>(mapView, new AmapMapViewImpl(mapView));
    }

    @Override
    public Pair<? extends View, MapContainer> createInnerTextureMapView(Context context, @Nullable AttributeSet attrs, int style) {
        Object[] objArr = {context, attrs, new Integer(style)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "32033df992016806ab7e976d04dd52e9", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "32033df992016806ab7e976d04dd52e9");
        }
        // No texture-specific view is created: this returns exactly what createInnerMapView
        // returns, including that method's own redirect check.
        return createInnerMapView(context, attrs, style);
    }
}
