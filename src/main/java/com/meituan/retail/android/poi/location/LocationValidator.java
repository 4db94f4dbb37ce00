/*
 * Decides whether a location result is usable. Status code 0 passes outright, status code 9 passes
 * only when LocationUtils2.isLocationValid also accepts the location, and every other code fails.
 */
package com.meituan.retail.android.poi.location;

import android.support.annotation.NonNull;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * locate结果的校验器
 */
public class LocationValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isValidLocation(@NonNull MtLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, true, "e408d2661b30e728592a943dba778403", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, true, "e408d2661b30e728592a943dba778403");
        } else {
            // Short-circuit order means isLocationValid is consulted only for status 9.
            return (location.getStatusCode() == 0) || ((location.getStatusCode() == 9) && LocationUtils2.isLocationValid(location));
        }
    }
}
