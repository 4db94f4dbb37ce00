package com.google.zxing.client.android.camera;

/** The torch while scanning: always on, by the light sensor, or off. */
public enum FrontLightMode {
    ON,
    AUTO,
    OFF
}
