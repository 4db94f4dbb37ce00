/*
 * Starts a device UUID request for the caller. init passes the callback unchanged to
 * DeviceIdManager.requestUuid, unless PatchProxy reports a runtime patch for this method, in which
 * case the patch runs instead.
 */
package com.meituan.retail.common.uuid;

import com.meituan.retail.common.DeviceIdManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UuidInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(DeviceIdManager.UuidCallback uuidCallback) {
        Object[] objArr = {uuidCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered, it receives the callback and the normal request is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "97ba0d9b064fd9a82a59cc362cb06b2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "97ba0d9b064fd9a82a59cc362cb06b2f");
        } else {
            DeviceIdManager.requestUuid(uuidCallback);
        }
    }
}
