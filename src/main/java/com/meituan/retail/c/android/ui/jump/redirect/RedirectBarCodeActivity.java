/*
 * Sends every link routed here to the barcode cashier through BarcodeCashierLauncher, passing this
 * activity and a fixed 0.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;

import com.meituan.android.barcodecashier.BarcodeCashierLauncher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectBarCodeActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectBarCodeActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b32178753e95ef5d4b7bf7b795fe1b87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b32178753e95ef5d4b7bf7b795fe1b87", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // Uses if/else rather than an early return, with the same effect: when a patch exists it
        // runs instead of the launch.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "26e8f7ab7a454922e405627dad86716b", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "26e8f7ab7a454922e405627dad86716b", new Class[]{Uri.class}, Void.TYPE);
        } else {
            // No query parameter is read, so any link routed here opens the same cashier screen.
            BarcodeCashierLauncher.launchBarcodeCashier(this, 0);
        }
    }
}
