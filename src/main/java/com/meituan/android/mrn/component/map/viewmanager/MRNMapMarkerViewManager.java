package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNMapMarker" tag: a marker on the map. */
public class MRNMapMarkerViewManager extends MRNMapOverlayManager {
    @Override
    public String getName() {
        return "MRNMapMarker";
    }
}
