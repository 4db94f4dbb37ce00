/*
 * Keeps a set of MapOverlay objects; being a HashSet, an overlay added twice is stored once, and
 * removing one that is absent changes nothing.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.interfaces.MapOverlay;

import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    private Set<MapOverlay> listeners = new HashSet<>();

    public void addListener(@NonNull MapOverlay listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull MapOverlay listener) {
        listeners.remove(listener);
    }
}
