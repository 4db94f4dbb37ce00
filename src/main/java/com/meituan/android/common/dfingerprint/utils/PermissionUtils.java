/*
 * Reports whether a permission is granted to the given context. It picks the check from the device
 * API level and the app's target SDK, and answers false whenever a check throws.
 */
package com.meituan.android.common.dfingerprint.utils;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import com.meituan.android.common.dfingerprint.utils.log.CrashLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasPermission(String permission, Context context) {

        Object[] objArr = new Object[2];
        objArr[0] = permission;
        objArr[1] = context;
        ChangeQuickRedirect changeQuickRedirect = PermissionUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "44db3326d9c0bbe25993cff8771e9a68", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "44db3326d9c0bbe25993cff8771e9a68")).booleanValue();
        }
        try {
            boolean z = true;
            // Context.checkSelfPermission exists only from API 23, so older devices fall through
            // to PermissionChecker below.
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23+ devices, apps that target below 23 are still checked through
                // PermissionChecker rather than Context.checkSelfPermission.
                if (context.getApplicationContext().getApplicationInfo().targetSdkVersion < 23) {
                    // A result of 0 (PERMISSION_GRANTED) keeps z true, and any other result makes
                    // it false.
                    if (PermissionChecker.checkSelfPermission(context, permission) != 0) {
                        z = false;
                    }
                    return z;
                }
                if (context.checkSelfPermission(permission) != 0) {
                    z = false;
                }
                return z;
            }
            if (PermissionChecker.checkSelfPermission(context, permission) != 0) {
                z = false;
            }
            return z;
        } catch (Exception e) {
                CrashLogger.logError(e);
            return false;
        }
    }
}
