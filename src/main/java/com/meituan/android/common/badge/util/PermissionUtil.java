/*
 * Checks through the PackageManager whether the app's own package holds a permission; a PatchProxy
 * hook can supply the answer instead of the body.
 */
package com.meituan.android.common.badge.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PermissionUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasPermission(String permission, Context context) {
        Object[] args = {permission, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9e2329d6881d8c525a56da5b0d00f3fc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "9e2329d6881d8c525a56da5b0d00f3fc")).booleanValue();
        }
        // Only an exact PERMISSION_GRANTED result counts as true, so denied or any other code
        // gives false; a null context throws here.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }
}
