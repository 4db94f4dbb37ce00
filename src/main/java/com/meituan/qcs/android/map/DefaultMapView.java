/*
 * A plain, non-texture variant of BaseMapView. It only decides how the inner map view is built,
 * asking the adapter chosen by the superclass for its regular map view.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.MapContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultMapView extends BaseMapView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DefaultMapView(@NonNull Context context, int mapType) {
        // The superclass constructor has already chosen the adapter and called createInnerView, so
        // the view is fully built when this returns. The patch check that follows cannot undo that
        // work.
        super(context, mapType);
        Object[] objArr = {context, new Integer(mapType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
    }

    @Override
    public Pair<? extends View, MapContainer> createInnerView(Context context, AttributeSet attrs, int defStyle) {
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (Pair) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        // Runs during the superclass constructor, after initView has set mapAdapter.
        return mapAdapter.createInnerMapView(context, attrs, defStyle);
    }
}
