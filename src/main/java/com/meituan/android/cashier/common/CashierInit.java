/*
 * Registers CashierService with MeshManager under the name "cashier" when the SDK is initialised
 * through the IInitSDK hook.
 */
package com.meituan.android.cashier.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.cashier.common.mesh.CashierService;
import com.meituan.android.paycommon.lib.IInitSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.mesh.core.MeshManager;

public class CashierInit implements IInitSDK {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void init(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "0f6cb915575a3fc38756608f8c68b54a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false,
                    "0f6cb915575a3fc38756608f8c68b54a");
            return;
        }
        MeshManager.registerService("cashier", CashierService.class);
    }
}
