/*
 * Reads display size, density and the status-bar dimension from a Context's resources, and
 * converts between dp, sp and pixels. Every method reads the DisplayMetrics of the given context
 * afresh, so results follow that context's current configuration, and a null context throws.
 */
package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fdda4ee8244bd36327dad5a00a2bac8b", 4611686018427387904L)) {
            return (Pair<Integer, Integer>) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fdda4ee8244bd36327dad5a00a2bac8b");
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pair.first is the width and Pair.second the height, in pixels. Both come from one
        // metrics object, so they describe the same orientation.
        return new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0c89c50c3439ff34c13a1a14922eb5ae", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0c89c50c3439ff34c13a1a14922eb5ae");
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ede0ff545ee45b8f3e5fa18274ef7b69", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ede0ff545ee45b8f3e5fa18274ef7b69");
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dpValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "c460f3f90aa66813c350b42e979212f4", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, "c460f3f90aa66813c350b42e979212f4");
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28. Negative values are truncated toward zero
        // instead, so -10 dp gives -27.5 + 0.5, which is -27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, "edcc9dc8577b63f049db5d6ce863db28", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, "edcc9dc8577b63f049db5d6ce863db28");
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density with the same half-up rounding; for example, 100 px at density 3
        // gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        if (PatchProxy.isSupport(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, "c3be20158ce52f7fedc2ec87c6d13208", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, "c3be20158ce52f7fedc2ec87c6d13208");
        }
        // scaledDensity includes the user's font size setting, so the same sp value yields more
        // pixels with larger system fonts; 14 sp at 3.0 gives 42.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ebed8b9cfa4a306e1fc2073ce38d5d7d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ebed8b9cfa4a306e1fc2073ce38d5d7d");
        }
        int statusBarHeight = 0;
        // Looks up the framework's dimension by name in the android package. getIdentifier returns
        // 0 when no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means the lookup failed, so the result stays 0 rather than the next call
        // throwing Resources.NotFoundException.
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimension to whole pixels for this context's
            // density.
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
