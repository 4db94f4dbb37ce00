/*
 * Opens RedirectGoodsDetailGeneralActivity from a routed URI, copying the title and text query
 * values into the intent as extras of the same names.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.cart.android.ui.jump.redirect.RedirectGoodsDetailGeneralActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectGoodsDetailGeneralAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectGoodsDetailGeneralAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e8605d11614722bd3a072e223ab36b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e8605d11614722bd3a072e223ab36b1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "540ec00995e7b15ba906fc7353b1db63", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "540ec00995e7b15ba906fc7353b1db63", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            // Absent query parameters come back as null and are still put into the intent, so the
            // target receives null extras rather than the launch being skipped.
            String title = uri.getQueryParameter("title");
            String text = uri.getQueryParameter("text");
            Intent intent = new Intent(context, RedirectGoodsDetailGeneralActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            // startActivity is called directly on the given context, with no null check on the
            // context and no transition override.
            context.startActivity(intent);
        }
    }
}
