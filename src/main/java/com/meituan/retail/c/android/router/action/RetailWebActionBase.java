/*
 * Opens the address from the routed URI's url query parameter in RetailWebActivity. A fresh bundle
 * is passed to UriQueryUtils.a together with the URI, and that bundle goes along as the page's
 * extras.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.c.android.webview.RetailWebActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.h.UriQueryUtils;

public class RetailWebActionBase extends BaseJumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetailWebActionBase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e5d04823026f65cbe16b44f676c82ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e5d04823026f65cbe16b44f676c82ef", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "e2cc50460b3f71b97abef1c3d0dcc0d4", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "e2cc50460b3f71b97abef1c3d0dcc0d4", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            String url = uri.getQueryParameter("url");
            Bundle extras = new Bundle();
            UriQueryUtils.a(uri, extras);
            // Any url entry is dropped from the extras, so the address reaches RetailWebActivity
            // only through its own parameter.
            extras.remove("url");
            // With no url nothing is launched, even though the extras bundle has already been
            // built.
            if (!TextUtils.isEmpty(url)) {
                RetailWebActivity.startWithBundle(context, url, extras);
            }
        }
    }
}
