/*
 * Loads the whole routed Uri string in RetailWebActivity. The body matches HttpActionBase, so a
 * change to one may be needed in both.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于处理https跳转
 */
public class HttpsActionBase extends BaseJumpAction {

    /**
     * Static hook for PatchProxy. When isSupport is true, accessDispatch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public HttpsActionBase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abaa3d23fb7bdbd1c43313db7aaf8463", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abaa3d23fb7bdbd1c43313db7aaf8463", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "dbae7553acff5f4c4b8e0c296f2a2262", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "dbae7553acff5f4c4b8e0c296f2a2262", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else if (context != null) {
            RetailWebActivity.startFromContext(context, uri.toString());
        }
    }
}
