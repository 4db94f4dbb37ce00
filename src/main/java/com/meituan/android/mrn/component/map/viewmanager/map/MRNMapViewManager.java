package com.meituan.android.mrn.component.map.viewmanager.map;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.android.mrn.component.map.view.map.MapView;

/** The manager of a map tag: its children are the map's tags, drawn on its map. */
public abstract class MRNMapViewManager extends ViewGroupManager<ViewGroup> {

    @Override
    public void addView(ViewGroup parent, View child, int index) {
        ((MapView) parent).addFeature(child, index);
    }

    @Override
    public int getChildCount(ViewGroup parent) {
        return ((MapView) parent).getFeatureCount();
    }

    @Override
    public View getChildAt(ViewGroup parent, int index) {
        return ((MapView) parent).getFeatureAt(index);
    }

    @Override
    public void removeViewAt(ViewGroup parent, int index) {
        ((MapView) parent).removeFeatureAt(index);
    }
}
