package com.meituan.android.mrn.component.map.view.map;

import android.content.Context;

import com.meituan.android.mrn.component.map.MapProvider;
import com.meituan.qcs.android.map.BaseMapView;

/** The map tag over the map SDK's texture view (for maps inside scrolling or animated views). */
public class TextureMapView extends MapView {
    public TextureMapView(Context context, int mapType, MapProvider mapProvider, long createTime) {
        super(context, mapType, mapProvider, createTime);
    }

    @Override
    protected BaseMapView createMapView(Context context, int mapType) {
        return new com.meituan.qcs.android.map.TextureMapView(context, mapType);
    }
}
