package com.meituan.android.mrn.component.map;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.OnMapReadyListener;
import com.meituan.qcs.android.map.interfaces.QcsMap;

import java.io.File;

/** What the map package gives its map views: the ready listener and initializer of a map key, a style file. */
public interface MapProvider {
    OnMapReadyListener findMapReadyListener(String key);

    File getFile();

    void initMap(String key, Context context, QcsMap qcsMap);
}
