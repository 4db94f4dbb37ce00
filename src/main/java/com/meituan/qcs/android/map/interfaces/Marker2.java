/*
 * Handle to a point marker that addMarker returns, which callers move, restyle, animate, show or
 * hide, and give a new icon through a BitmapProvider.
 */
package com.meituan.qcs.android.map.interfaces;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.animation.Animation;

public interface Marker2 extends MapOverlay {

    void remove();

    void startAnimation(Animation animation);

    void setPosition(@NonNull LatLng position);

    void setVisible(boolean visible);

    void setRotation(float rotation);

    void setAnchor(float anchorX, float anchorY);

    void setDraggable(boolean draggable);

    void setAlpha(float alpha);

    LatLng getPosition();

    void showInfoWindow();

    void hideInfoWindow();

    void setIcon(@NonNull BitmapProvider icon);

    /**
     * Produces a BitmapProvider for a given scale factor, so one marker design can be rendered at
     * different sizes.
     */
    interface IconFactory {
        BitmapProvider createIcon(float scale);
    }
}
