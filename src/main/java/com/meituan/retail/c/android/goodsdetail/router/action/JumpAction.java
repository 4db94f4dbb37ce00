/*
 * A base class for router actions driven by a URI. action takes the URI and context from the
 * RouterRequest, passes them to the subclass's jump and returns null. Subclasses implement only
 * jump and read whatever query parameters they need.
 */
package com.meituan.retail.c.android.goodsdetail.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class JumpAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from action with the request's context and URI. action does no checking of either
     * value, so any validation of the URI belongs in the implementation.
     */
    public abstract void jump(Context context, Uri uri);

    public JumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e9884e52024e55fd36b32905205de28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e9884e52024e55fd36b32905205de28", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest routerRequest) {
        if (PatchProxy.isSupport(new Object[]{routerRequest}, this, changeQuickRedirect, false, "32aaf5f9d08dd664e30b87c3464997af", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{routerRequest}, this, changeQuickRedirect, false, "32aaf5f9d08dd664e30b87c3464997af", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        Uri uri = routerRequest.getUri();
        jump(routerRequest.getContext(), uri);
        return null;
    }
}
