package com.meituan.android.mrn.component.map.view.map;

import android.content.Context;
import android.view.View;

import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.android.mrn.component.map.utils.ErrorReporter;
import com.meituan.android.mrn.component.map.view.childview.MapChildView;
import com.meituan.qcs.android.map.BaseMapView;
import com.meituan.qcs.android.map.DefaultMapView;
import com.meituan.qcs.android.map.interfaces.QcsMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tag: the map SDK's view of its map type, with the map tags inside it drawn on its map.
 * Where the SDK can't make a map of the type (its adapters are not here), it holds no map and its
 * tags draw nothing.
 */
public class MapView extends ReactViewGroup {
    protected final int mapType;
    protected final MapProvider mapProvider;
    protected final long createTime;
    private BaseMapView mapView;
    private final List<View> features = new ArrayList<>();

    public MapView(Context context, int mapType, MapProvider mapProvider, long createTime) {
        super(context);
        this.mapType = mapType;
        this.mapProvider = mapProvider;
        this.createTime = createTime;
        try {
            mapView = createMapView(context, mapType);
            addView(mapView);
        } catch (RuntimeException e) {
            ErrorReporter.report(e, "create");
        }
    }

    protected BaseMapView createMapView(Context context, int mapType) {
        return new DefaultMapView(context, mapType);
    }

    public QcsMap getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    public int getMapType() {
        return mapType;
    }

    public void addFeature(View child, int index) {
        features.add(Math.min(Math.max(index, 0), features.size()), child);
        if (child instanceof MapChildView) {
            ((MapChildView) child).setMap(getMap());
        }
    }

    public void removeFeatureAt(int index) {
        View child = features.remove(index);
        if (child instanceof MapChildView) {
            ((MapChildView) child).onMapRemoved(getMap());
        }
    }

    public int getFeatureCount() {
        return features.size();
    }

    public View getFeatureAt(int index) {
        return features.get(index);
    }
}
