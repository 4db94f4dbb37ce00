package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNMapPolygon" tag: a polygon on the map. */
public class MRNMapPolygonManager extends MRNMapOverlayManager {
    @Override
    public String getName() {
        return "MRNMapPolygon";
    }
}
