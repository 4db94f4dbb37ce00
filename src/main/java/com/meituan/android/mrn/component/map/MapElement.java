package com.meituan.android.mrn.component.map;

import com.meituan.qcs.android.map.interfaces.OnMapReadyListener;

/** A map the host app knows by key, with the listener told when it is ready. */
public interface MapElement {
    String getElementKey();

    OnMapReadyListener getMapReadyListener();
}
