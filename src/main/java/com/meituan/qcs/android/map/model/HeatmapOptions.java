/*
 * Collects heat map settings in a chainable object: weighted points, a radius, an opacity, and a
 * colour gradient given as a colour array and a stop array. Each setter stores its argument and
 * returns this.
 */
package com.meituan.qcs.android.map.model;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HeatmapOptions {
    public static ChangeQuickRedirect redirector;
    private List<WeightedLatLng> points;
    private int radius;
    private float opacity;

    private int[] colors;
    private float[] gradientStops;

    public HeatmapOptions() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "29257c447b0a6bce045b0538dccbf23b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "29257c447b0a6bce045b0538dccbf23b");
            return;
        }
        // Defaults are radius 20 and 70% opacity, with two colours, rgb(102,225,0) then
        // rgb(255,0,0), and two stops, 0.2 and 1.
        radius = 20;
        opacity = 0.7f;
        colors = new int[]{Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};
        gradientStops = new float[]{0.2f, 1f};
    }

    public HeatmapOptions setPoints(List<WeightedLatLng> points) {
        this.points = points;
        return this;
    }

    public HeatmapOptions setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public HeatmapOptions setColors(int[] colors) {
        // The array reference is kept, not copied, so later writes to the caller's array also
        // change these options.
        this.colors = colors;
        return this;
    }

    public HeatmapOptions setGradientStops(float[] stops) {
        gradientStops = stops;
        return this;
    }

    public HeatmapOptions setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }
}
