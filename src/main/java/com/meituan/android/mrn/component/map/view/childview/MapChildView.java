package com.meituan.android.mrn.component.map.view.childview;

import com.meituan.qcs.android.map.interfaces.QcsMap;

/** A tag inside a map view (line, marker, ...): drawn on the map it is given, taken off when removed. */
public interface MapChildView {
    Object getFeature();

    void setMap(QcsMap map);

    void onMapRemoved(QcsMap map);
}
