/*
 * Reports whether the app holds any location permission, using the support-library permission
 * check, unless the patch redirect takes the call.
 */
package com.meituan.mmp.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationPermissionUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static boolean hasLocationPermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "54ced87017645c3c045663345d0f78f3", 4611686018427387904L)) {
            // A patched handler must return a Boolean, which is unboxed here.
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "54ced87017645c3c045663345d0f78f3")).booleanValue();
        }
        // Either permission is enough. For example, coarse granted with fine denied returns true,
        // and only both denied returns false.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
