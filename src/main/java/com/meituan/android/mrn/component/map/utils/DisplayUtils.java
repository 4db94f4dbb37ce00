/*
 * Converts between density-independent pixels and physical pixels using the display density. Both
 * conversions read DisplayMetrics from getDisplayMetrics2, which on API 17 and later takes the
 * real metrics of the default display.
 */
package com.meituan.android.mrn.component.map.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 屏幕(像素转换)
 */
public final class DisplayUtils {
    /**
     * Redirect handle passed to the PatchProxy check in each method.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * dp to px
     *
     * @param context 上下文
     * @return dp to px
     */
    public static int dpToPx(Context context, float dp) {
        Object[] objArr = {context, Float.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "")).intValue();
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example: 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28 rather than 27.
        return (int) (dp * getDisplayMetrics2(context).density + 0.5f);
    }

    /**
     * px to dp
     *
     * @param context 上下文
     * @return px to dp
     */
    public static float pxToDp(Context context, int px) {
        Object[] objArr = {context, Integer.valueOf(px)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "")).floatValue();
        }
        // The int px is promoted to float, so the result keeps its fraction and is not rounded
        // back: 28 px at density 2.75 gives about 10.18 dp.
        return px / getDisplayMetrics2(context).density;
    }

    public static DisplayMetrics getDisplayMetrics2 (Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (DisplayMetrics) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "");
        }
        DisplayMetrics displayMetrics;
        // From API 17 (JELLY_BEAN_MR1), a new DisplayMetrics is filled by getRealMetrics of the
        // default display, which requires the context to provide the window service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            // Older versions fall back to the display metrics of the context's resources.
            displayMetrics = context .getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }
}
