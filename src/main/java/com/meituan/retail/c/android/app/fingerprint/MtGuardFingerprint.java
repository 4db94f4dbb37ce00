/*
 * Returns the String produced by com.meituan.android.common.mtguard.a.a for a d value. That value
 * comes from AppDelegate.getFingerprint, with a new DfpDeviceInfo used in its place when that
 * returns null.
 */
package com.meituan.retail.c.android.app.fingerprint;

import com.meituan.android.common.dfingerprint.d;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.app.mtguard.DfpDeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MtGuardFingerprint {

    public static String getFingerprint() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "");
        }
        d deviceInfo = AppDelegate.getFingerprint();
        // Because of this fallback, a.a always receives a non-null argument.
        if (deviceInfo == null) {
            deviceInfo = new DfpDeviceInfo();
        }
        return com.meituan.android.common.mtguard.a.a(deviceInfo);
    }
    public static ChangeQuickRedirect patchRedirect;
}
