package com.meituan.android.mrn.component.map.viewmanager;

/** The "MRNMapPolylineV2" tag: the line tag of the newer map components, with the same props. */
public class MRNMapPolylineViewV2Manager extends MRNMapPolylineViewManager {
    @Override
    public String getName() {
        return "MRNMapPolylineV2";
    }
}
