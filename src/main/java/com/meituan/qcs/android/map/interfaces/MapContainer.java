/*
 * Lifecycle holder for one map view: the host forwards its lifecycle callbacks, and getMap returns
 * the QcsMap.
 */
package com.meituan.qcs.android.map.interfaces;

import android.os.Bundle;

public interface MapContainer {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    QcsMap getMap();
}
