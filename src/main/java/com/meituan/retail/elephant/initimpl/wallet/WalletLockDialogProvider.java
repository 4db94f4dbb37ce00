/*
 * Provides one shared PayPageHandler, created eagerly when the class loads, which
 * PayConfigInitializer registers with the pay library; its handler method passes the activity, int
 * and string straight to UserLockDialogFragment.a.
 */
package com.meituan.retail.elephant.initimpl.wallet;

import android.app.Activity;

import com.meituan.android.paycommon.lib.config.PayPageHandler;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WalletLockDialogProvider implements PayPageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final WalletLockDialogProvider INSTANCE = new WalletLockDialogProvider();

    public static PayPageHandler getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.paycommon.lib.config.PayPageHandler
    public void a(Activity activity, final int i, String str) {
        // Unlike the early-return guards elsewhere, this one uses else, so exactly one of the
        // patched call and the direct forward runs.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(i), str}, this, changeQuickRedirect, false, "1546786bf381e2d04f359f7beaacc6b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(i), str}, this, changeQuickRedirect, false, "1546786bf381e2d04f359f7beaacc6b3");
        } else {
            UserLockDialogFragment.a(activity, i, str);
        }
    }
}
