/*
 * Forwards the route's query parameters to a fixed payment deep link and launches it as an
 * ACTION_VIEW intent limited to this app's package.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FacePayAction extends JumpAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FacePayAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8da91d3461923defa000382f5518a32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8da91d3461923defa000382f5518a32", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "fe4ed2b99f3176da97cf8df155acbdff", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "fe4ed2b99f3176da97cf8df155acbdff", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            // The incoming query is rebuilt by UriUtils.toQueryString and appended after the fixed
            // payment path. The scheme, host and path of the incoming Uri are dropped.
            final Uri mpUri = UriUtils.parseUri("meituanpayment://facepay/openfacepay?" + UriUtils.toQueryString(uri));
            Intent intent = new Intent(Intent.ACTION_VIEW, mpUri);
            // CLEAR_TOP with SINGLE_TOP: if the target is already in the task, the activities
            // above it are finished and the existing instance gets the intent through onNewIntent
            // instead of a new instance being made.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Only a handler inside this app can resolve the link. If none matches, startActivity
            // throws ActivityNotFoundException, and nothing here catches it.
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }
    }
}
