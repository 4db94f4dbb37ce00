/*
 * Fallback action that re-dispatches the request's URI as a VIEW intent limited to the app's own
 * package and tagged with a RouterFrom extra. Any failure, including a null request, is logged and
 * swallowed, and every path returns null.
 */
package com.meituan.retail.android.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoFoundAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoFoundAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ca43cfa3fb63f56cb72c01ed87a9f71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ca43cfa3fb63f56cb72c01ed87a9f71", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.android.router.action.RouterAction
    public RouterResponse action(RouterRequest routerRequest) {
        if (PatchProxy.isSupport(new Object[]{routerRequest}, this, changeQuickRedirect, false, "7091eefb158e025993d57e5caf29e0eb", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{routerRequest}, this, changeQuickRedirect, false, "7091eefb158e025993d57e5caf29e0eb", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        // A null request throws on getContext and lands in the catch below, which returns null
        // like the other paths.
        try {
            Context context = routerRequest.getContext();
            if (context == null) {
                return null;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(routerRequest.getUri());
            // Setting the package means only components inside this app can resolve the URI.
            intent.setPackage(context.getPackageName());
            if (!(context instanceof Activity)) {
                // Android requires the new-task flag when an activity is started from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The extra key RouterFrom with the value not_process marks the intent as sent from
            // this action.
            intent.putExtra("RouterFrom", "not_process");
            context.startActivity(intent);
            return null;
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }
}
