/*
 * Opens the routed Uri, as its full string and unchanged, in RetailWebActivity.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于h5跳转
 */
public class HttpActionBase extends BaseJumpAction {

    /**
     * Static hook for PatchProxy. When isSupport is true, accessDispatch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HttpActionBase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b9704492ad2a078d225aebed6fb6ae8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b9704492ad2a078d225aebed6fb6ae8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "e0002729a9ad441c8de219625cbbc63d", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "e0002729a9ad441c8de219625cbbc63d", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else if (context != null) {
            RetailWebActivity.startFromContext(context, uri.toString());
        }
    }
}
