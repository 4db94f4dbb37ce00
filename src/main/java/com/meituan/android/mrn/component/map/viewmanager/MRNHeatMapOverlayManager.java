package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNHeatMapOverlay" tag: a heat map on the map. */
public class MRNHeatMapOverlayManager extends MRNMapOverlayManager {
    @Override
    public String getName() {
        return "MRNHeatMapOverlay";
    }
}
