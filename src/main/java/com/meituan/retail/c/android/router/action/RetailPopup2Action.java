/*
 * Shows the not-in-sale-time popup when a routed URI carries a sellTime message, handing that
 * message to RetailPopupActivity under extra_content.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPopup2Action extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetailPopup2Action() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55491fac5033d6e9d8a3c78f9aee05c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55491fac5033d6e9d8a3c78f9aee05c6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "f09614b5ac11513260f32f89619dac16", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "f09614b5ac11513260f32f89619dac16", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            String sellTimeMsg = uri.getQueryParameter("sellTime");
            // A missing or empty sellTime means no popup is shown and the call ends silently;
            // otherwise the text is passed unchanged as the popup's content.
            if (!TextUtils.isEmpty(sellTimeMsg)) {
                Bundle args = new Bundle();
                args.putString("extra_content", sellTimeMsg);
                // The popup kind is chosen by the TYPE_NOT_IN_SALE_TIME string, so this route
                // always opens that one popup type.
                RetailPopupActivity.start(context, "TYPE_NOT_IN_SALE_TIME", args);
            }
        }
    }
}
