/*
 * Builds map overlay listeners: every method creates a new EmptyBitmapProvider, makes exactly one
 * configuration call with its own arguments, and returns it as a MapListener. The factory holds no
 * state, so each call gives an independent instance and the caller picks the setup by which method
 * it calls. The @NonNull marks are annotations only, so nothing here checks for null before the
 * provider gets the value.
 */
package com.meituan.qcs.android.map.factory;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.interfaces.MapListener;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.EmptyBitmapProvider;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds2;

/**
 * 地图叠加工厂
 */
public final class OverlayFactory {

    /**
     * Calls setDefaults, where createEmptyOverlay below calls setEmpty; no other step differs.
     */
    public static MapListener createOverlay() {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setDefaults();
        return bitmapProvider;
    }

    public static MapListener createEmptyOverlay() {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setEmpty();
        return bitmapProvider;
    }

    /**
     * The rotation is forwarded as given, with no normalization here.
     */
    public static MapListener createOverlayWithRotation(float rotation) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setRotation(rotation);
        return bitmapProvider;
    }

    public static MapListener createOverlayWithScale(float scale) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setScale(scale);
        return bitmapProvider;
    }

    /**
     * Despite the method name, the provider receives a camera position rather than bounds.
     */
    public static MapListener createOverlayWithBounds(@NonNull CameraPosition2 cameraPosition) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setCameraPosition(cameraPosition);
        return bitmapProvider;
    }

    public static MapListener createOverlayAt(@NonNull LatLng position) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setPosition(position);
        return bitmapProvider;
    }

    /**
     * Position and rotation are set in one call rather than through two separate setters.
     */
    public static MapListener createOverlayAtWithRotation(@NonNull LatLng position, float rotation) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setPositionWithRotation(position, rotation);
        return bitmapProvider;
    }

    /**
     * Margins reach setRect in left, top, right, bottom order, so callers must keep that order.
     */
    public static MapListener createOverlayWithRect(@NonNull LatLngBounds2 bounds, int leftMargin,
                                                    int topMargin, int rightMargin, int bottomMargin) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setRect(bounds, leftMargin, topMargin, rightMargin, bottomMargin);
        return bitmapProvider;
    }

    public static MapListener createOverlayWithSize(@NonNull LatLngBounds2 location, int width, int height) {
        EmptyBitmapProvider bitmapProvider = new EmptyBitmapProvider();
        bitmapProvider.setSize(location, width, height);
        return bitmapProvider;
    }
}
