/*
 * Builds a map View paired with its MapContainer, as either a standard view or a texture-backed
 * one; the caller places the View and drives the container.
 */
package com.meituan.qcs.android.map.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

public interface MapViewFactory {

    Pair<? extends View, MapContainer> createInnerMapView(Context context, @Nullable AttributeSet attrs, int customMapId);

    Pair<? extends View, MapContainer> createInnerTextureMapView(Context context, @Nullable AttributeSet attrs, int customMapId);
}
