package com.meituan.qcs.android.map.business;

public class MapMathUtils {

    private static int lastValue;

    /**
     * Takes an alpha in the [0, 1] range.
     *
     * @param alpha a float alpha value between 0 and 1.
     * @param value a color whose alpha bits are replaced.
     * @return the color with the alpha scaled to the [0, 255] range in its top byte.
     */
    public static int applyAlpha(float alpha, int value) {
        // Full alpha returns the color as given, keeping its existing alpha byte.
        if (alpha == 1.0F) {
            return value;
        }

        alpha *= 255f;
        // The float is truncated before clamping, so for example 0.5 becomes 127 and out-of-range
        // input is clamped to 0..255.
        alpha = Math.min(255, Math.max(0, (int) alpha));

        // Alpha in bits 24-31.
        return value & 0xFFFFFF | (((int) alpha) << 24);
    }

    public static float invertRotation(float rotation) {
        // Zero maps to 0 rather than 360. For example, 90 becomes 270.
        return rotation == 0 ? 0 : 360 - rotation;
    }
}
