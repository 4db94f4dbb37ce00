/*
 * Hands the work to CartNavigator.openCart with this activity as its argument, so the cart
 * navigation logic lives in CartNavigator and not in this class.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;

import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Opens the shopping cart page (the app's cart route). The uri is not read.
 */
public class RedirectShoppingCartActivity extends BaseRedirectActivity {
    /**
     * Static hook read by the PatchProxy.isSupport checks in the constructor and in handleUri.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectShoppingCartActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a439a2ff03e15f72852c4f8e6b82f20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a439a2ff03e15f72852c4f8e6b82f20", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // When isSupport is true, accessDispatch runs and return skips CartNavigator.openCart.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "cb11f099008abbe4d5736e72960e4ce8", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "cb11f099008abbe4d5736e72960e4ce8", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        CartNavigator.openCart(this);
    }
}
