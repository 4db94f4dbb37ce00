// Stands in for the Picasso module library (com.dianping.picassomodule), outside this tree.
package com.dianping.picassomodule.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dianping.agentsdk.agent.HoloAgent;
import com.dianping.picassocontroller.vc.PicassoHost;

import org.json.JSONArray;
import org.json.JSONObject;

/** Helpers of the Picasso module views. */
public final class PMUtils {
    private PMUtils() {
    }

    /** The Picasso host of an agent: the agent itself or its fragment when either is one; else null. */
    public static PicassoHost hostOf(HoloAgent agent) {
        if (agent == null) return null;
        if (agent instanceof PicassoHost) return (PicassoHost) agent;
        Object fragment = agent.getHostFragment();
        return fragment instanceof PicassoHost ? (PicassoHost) fragment : null;
    }

    /** "#RRGGBB" / "#AARRGGBB" to a colour; Integer.MAX_VALUE when the text is no colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * A gradient from {"colors": ["#..", ...], "orientation": 0..7}; colours that don't parse are
     * left out, and fewer than two colours give null.
     */
    public static Drawable parseGradient(JSONObject gradient) {
        if (gradient == null) return null;
        JSONArray array = gradient.optJSONArray("colors");
        if (array == null) return null;
        int[] colors = new int[array.length()];
        int n = 0;
        for (int i = 0; i < array.length(); i++) {
            int c = parseColor(array.optString(i));
            if (c != Integer.MAX_VALUE) colors[n++] = c;
        }
        if (n < 2) return null;
        int[] used = new int[n];
        System.arraycopy(colors, 0, used, 0, n);
        GradientDrawable.Orientation[] orientations = GradientDrawable.Orientation.values();
        int o = gradient.optInt("orientation", 0);
        return new GradientDrawable(orientations[o >= 0 && o < orientations.length ? o : 0], used);
    }
}
