/*
 * Launches the wallet by sending a VIEW intent for the wallet launch URI, limited to this app's
 * own package. It extends BaseBundleAction and so implements execute rather than jump.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.elephant.initimpl.router.action.BaseBundleAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WalletAction extends BaseBundleAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WalletAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d88d8dc4537f4b6c17bef6ba94027e73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d88d8dc4537f4b6c17bef6ba94027e73", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void execute(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "27312b138c5c35b9e5b6fb3902e05bd4", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "27312b138c5c35b9e5b6fb3902e05bd4", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("meituanpayment://wallet/launch"));
            // setPackage keeps the intent inside this app, so only an activity of this package
            // that handles the wallet URI can receive it; if none does, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }
}
