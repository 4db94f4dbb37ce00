package com.meituan.android.mrn.component.map.view.childview;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.qcs.android.map.interfaces.QcsMap;

/**
 * A map tag whose drawing the map adapters would do (marker, polygon, circle, callout, heat map):
 * they are not in the tree, so it keeps the map it sits on and draws nothing.
 */
public class OverlayView extends ReactViewGroup implements MapChildView {
    private QcsMap map;

    public OverlayView(Context context) {
        super(context);
    }

    @Override
    public Object getFeature() {
        return null;
    }

    @Override
    public void setMap(QcsMap map) {
        this.map = map;
    }

    @Override
    public void onMapRemoved(QcsMap map) {
        this.map = null;
    }

    public QcsMap getMap() {
        return map;
    }
}
