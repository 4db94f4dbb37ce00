/*
 * Redirect target that starts OrderListActivity with a bare intent; no query parameter of the uri
 * is read, so every such link opens the same list.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.trade.order.list.OrderListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectOrderListActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectOrderListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7bcbb1607e69378740b72c83a1db49b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7bcbb1607e69378740b72c83a1db49b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // When PatchProxy.isSupport is true, accessDispatch takes the call and return keeps the
        // list from opening here.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "eeef22268a5d26b0d41b47b82d62ef72", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "eeef22268a5d26b0d41b47b82d62ef72", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // No extras or flags are set on this intent.
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
    }
}
