/*
 * Static text helpers for UI code: blank checks, price and distance strings, and string resources
 * read through the application context from AppDelegate. Each public method except nullToEmpty
 * first asks PatchProxy whether a patch should handle the call, and if it should, returns the
 * dispatched result instead of running its own body.
 */
package com.meituan.retail.common.android.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;

public final class FormatUtils {
    public static ChangeQuickRedirect patchRedirect;
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    public static boolean isBlank(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c3680ea775812dc3078e80423b655f91", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c3680ea775812dc3078e80423b655f91")).booleanValue();
        }
        // True for null, empty and whitespace-only input, because trim removes the spaces before
        // the emptiness check.
        return str == null || TextUtils.isEmpty(str.trim());
    }

    public static String formatPrice(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Blank input, including null, is returned as it is; otherwise the string resource
        // maicai_base_app_rmb_tag is put in front, so "12.5" becomes that tag followed by "12.5".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b77665f19c843ca5cd28808743bbb8ab", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b77665f19c843ca5cd28808743bbb8ab") : isBlank(str) ? str : AppDelegate.getAppContext().getString(ControlsResources.MaicaiControlsStrings.maicai_base_app_rmb_tag) + str;
    }

    public static String getResString(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7758d855333a65eb2964697b2f8822e0", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7758d855333a65eb2964697b2f8822e0") : AppDelegate.getAppContext().getString(i);
    }

    public static String formatDistance(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "de1d2a413669e464bb6e379a64c6d27d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "de1d2a413669e464bb6e379a64c6d27d");
        }
        // From 1000 up, the value is shown in kilometres with one decimal: 1234 gives round(12.34)
        // = 12, then 1.2, so "1.2km"; exactly 1000 gives "1.0km".
        if (f >= 1000.0f) {
            return (Math.round(f / 100.0f) / 10.0f) + "km";
        }
        // Below 1000 the fraction is cut off rather than rounded, so 999.9 gives "999m".
        return ((int) f) + "m";
    }

    @NonNull
    public static String nullToEmpty(@Nullable String str) {
        return str == null ? "" : str;
    }
}
