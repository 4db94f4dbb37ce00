package com.google.zxing.client.android;

import com.google.zxing.client.android.camera.FrontLightMode;

/**
 * The scanner's settings: the torch follows the light sensor only in AUTO; this app switches it
 * with the screen's light button, so it starts OFF.
 */
public final class Preferences {
    public static FrontLightMode frontLightMode = FrontLightMode.OFF;

    private Preferences() {
    }
}
