package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNMapCallout" tag: a marker's callout on the map. */
public class MRNMapCalloutManager extends MRNMapOverlayManager {
    @Override
    public String getName() {
        return "MRNMapCallout";
    }
}
