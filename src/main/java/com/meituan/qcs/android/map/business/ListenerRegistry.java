/*
 * Holds Marker2 objects in a copy-on-write set and finds the one whose getId() equals a given id.
 */
package com.meituan.qcs.android.map.business;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.interfaces.Marker2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @param <M> id type
 */
public class ListenerRegistry<M> {

    private Set<Marker2> listeners;

    public ListenerRegistry() {
        // Copy-on-write lets the lookup loop iterate a snapshot while other threads add, remove or
        // clear, without a ConcurrentModificationException.
        listeners = new CopyOnWriteArraySet<>();
    }

    public void addListener(@NonNull Marker2 markerListener) {
        listeners.add(markerListener);
    }

    public @Nullable Marker2 findListener(@Nullable M id) {
        if (id == null) {
            return null;
        }
        // Scans in insertion order and returns the first match; a null id, no match or an empty
        // set all give null.
        for (Marker2 listener : listeners) {
            if (id.equals(listener.getId())) {
                return listener;
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    public void removeListener(@NonNull Marker2 markerListener) {
        listeners.remove(markerListener);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
