package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNMapCircle" tag: a circle on the map. */
public class MRNMapCircleManager extends MRNMapOverlayManager {
    @Override
    public String getName() {
        return "MRNMapCircle";
    }
}
