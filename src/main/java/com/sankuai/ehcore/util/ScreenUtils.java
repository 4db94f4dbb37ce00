/*
 * Converts between screen units and reads display facts, using the display metrics of the context
 * held by EhCore except where a context is passed in. The dp and px conversions round by adding
 * 0.5 before truncating, and rpxToPx chains the width in dp with dpToPx to turn a design unit into
 * pixels. getDeviceModel supplies the string that AppUtils matches against configured device
 * lists.
 */
package com.sankuai.ehcore.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.EhCore;

public final class ScreenUtils {
    /**
     * Same PatchProxy hook as in the other utility classes: a replacement reported for a method
     * takes over its call and result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width in dp truncated toward zero, e.g. 1080 px at density 3.0 gives 360; EhCore must
     * already hold a context.
     */
    public static int getScreenWidthDp() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "f31c6df897b95d4978219a979f45104a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "f31c6df897b95d4978219a979f45104a")).intValue();
        }
        DisplayMetrics displayMetrics = EhCore.getContext().getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Raw height in pixels from the same display metrics, with no dp conversion.
     */
    public static int getScreenHeightPx() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6d007beabdda1a6c5db410eddad21757", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6d007beabdda1a6c5db410eddad21757")).intValue();
        }
        return EhCore.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75 is
     * 27.5 and becomes 28.
     */
    public static int dpToPx(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, null, changeQuickRedirect, true, "840610bbbca3df3d778687a5b577b08d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(f)}, null, changeQuickRedirect, true, "840610bbbca3df3d778687a5b577b08d")).intValue();
        }
        return (int) ((f * EhCore.getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Inverse of dpToPx using the given context's density, rounded the same way: 100 px at density
     * 3.0 is 33.33 and becomes 33.
     */
    public static int pxToDp(Context context, float f) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, "3a64516f332cdf91edbfa6c2edca77a7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, "3a64516f332cdf91edbfa6c2edca77a7")).intValue();
        }
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Works out (width / 7.5) * i / 1000 in dp before converting. On a 360 dp screen with i = 750:
     * 360 / 7.5 = 48, 48 * 750 / 1000 = 36, and dpToPx(36) gives 108 px at density 3.0. A screen
     * wider than 768 dp uses 768, so the factor stops at 102.4.
     */
    public static int rpxToPx(Context context, int i) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, "301f31028b068233176f0e2b9ccb0606", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, "301f31028b068233176f0e2b9ccb0606")).intValue();
        }
        // scales i by the screen width in dp, capped at 768 dp
        return dpToPx(Math.round(((Math.min(getScreenWidthDp(), 768) / 7.5d) * i) / 1000));
    }

    /**
     * Neither part is trimmed or lower-cased, so configured entries must match this text exactly,
     * including case and the single space.
     */
    public static String getDeviceModel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c5ae4161d10900f0ffb6db622e956a86", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c5ae4161d10900f0ffb6db622e956a86");
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; an identifier of 0 means it was
     * not found and leaves 0, and any exception also gives 0.
     */
    public static int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "69f61b209500df76197679570349bcd7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "69f61b209500df76197679570349bcd7")).intValue();
        }
        int i = 0;
        try {
            Resources resources = EhCore.getContext().getResources();
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                i = resources.getDimensionPixelSize(identifier);
            }
        } catch (Exception unused) {
            return 0;
        }
        return i;
    }
}
