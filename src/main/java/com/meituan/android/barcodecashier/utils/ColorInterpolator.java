/*
 * Blends linearly from one ARGB colour to another over a fixed number of steps. The constructor
 * splits both colours once into alpha, red, green and blue channels. interpolate then scales each
 * channel's difference by step over steps and rebuilds a colour from the four results.
 */
package com.meituan.android.barcodecashier.utils;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ColorInterpolator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int endColor;
    private int[] endChannels;
    private int startColor;
    private int[] startChannels;
    private int steps;

    public ColorInterpolator(int startColor, int endColor, int steps) {
        Object[] objArr = {new Integer(startColor), new Integer(endColor), new Integer(steps)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "780487e498532ae04b41f3e4023675c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "780487e498532ae04b41f3e4023675c6");
            return;
        }
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
        // Channels are cached here, so each interpolate call only does arithmetic and never
        // unpacks the colours again.
        this.startChannels = toChannels(startColor);
        this.endChannels = toChannels(endColor);
    }

    public int interpolate(int step) {
        Object[] objArr = {new Integer(step)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8817bdd3125131aa8071efd31790d49", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8817bdd3125131aa8071efd31790d49")).intValue();
        }
        int[] tempChannels = new int[4];
        for (int i = 0; i < this.endChannels.length; i++) {
            // Each channel is start + (end - start) / steps * step, truncated by the int cast;
            // with steps 10 and step 5, red going from 0 to 255 gives 127.5, which becomes 127.
            // Step 0 returns the start colour.
            tempChannels[i] = (int) (this.startChannels[i] + (((((double) (this.endChannels[i] - this.startChannels[i])) * 1.0d) / ((double) this.steps)) * ((double) step)));
        }
        return Color.argb(tempChannels[0], tempChannels[1], tempChannels[2], tempChannels[3]);
    }

    private int[] toChannels(int color) {
        Object[] objArr = {new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7f71178b980eb6369fbf9625c83570a", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7f71178b980eb6369fbf9625c83570a");
        }
        // The order is alpha, red, green, blue, which matches the argument order of Color.argb in
        // interpolate.
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }
}
