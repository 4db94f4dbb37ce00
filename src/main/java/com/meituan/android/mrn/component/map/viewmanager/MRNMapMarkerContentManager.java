package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNMapMarkerContent" tag: a marker's content view on the map. */
public class MRNMapMarkerContentManager extends MRNMapOverlayManager {
    @Override
    public String getName() {
        return "MRNMapMarkerContent";
    }
}
