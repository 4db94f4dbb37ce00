/*
 * Route action that opens the barcode cashier through CashierUtils.openCashier and ignores the
 * Uri. It is reached when JumpAction.action calls the two-argument jump; the three-argument
 * overload stays empty here.
 */
package com.meituan.retail.c.android.router.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.retail.client.android.utils.CashierUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 条形码收银台
 */
public class BarCodeCashierAPIAction extends JumpAction {
    /**
     * Static hook for PatchProxy. When isSupport is true, accessDispatch runs in place of the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BarCodeCashierAPIAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "550ab9534d0ba2507ab5b460e59e1ac9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "550ab9534d0ba2507ab5b460e59e1ac9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(final Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "93fcd1e6e4b9981eb4c2fd4027bcfc01", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "93fcd1e6e4b9981eb4c2fd4027bcfc01", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else if (context instanceof Activity) {
            CashierUtils.openCashier((Activity) context);
        }
    }
}
