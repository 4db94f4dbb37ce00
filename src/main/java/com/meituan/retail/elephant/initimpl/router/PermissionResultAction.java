/*
 * Rx Action1 adapter that carries a route callback into a permission subscription. Each emitted
 * result is cast to Permission and handed, together with that callback, to
 * PermissionRouteHandler.handlePermissionResult, which settles the route from the grant.
 */
package com.meituan.retail.elephant.initimpl.router;

import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.core.g;

import rx.functions.Action1;

public final class PermissionResultAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and shared by every result this action receives.
     */
    private final g callback;

    public PermissionResultAction(g callback) {
        this.callback = callback;
    }

    public static Action1 create(g callback) {
        Object[] patchArgs = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Factory that PermissionRouteHandler passes to subscribe; unless patched, it just wraps
        // the callback in a new instance.
        return PatchProxy.isSupport(patchArgs, null, redirect, true, "9b069a5b078c713261b877ce824bd5eb", 4611686018427387904L) ? (Action1) PatchProxy.accessDispatch(patchArgs, null, redirect, true, "9b069a5b078c713261b877ce824bd5eb") : new PermissionResultAction(callback);
    }

    @Override // rx.functions.Action1
    public void call(Object result) {
        Object[] patchArgs = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, false, "64fee1368f075d446fd2a560ef4cd121", 4611686018427387904L)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, false, "64fee1368f075d446fd2a560ef4cd121");
        } else {
            // A result that is not a Permission throws ClassCastException at this cast.
            PermissionRouteHandler.handlePermissionResult(this.callback, (Permission) result);
        }
    }
}
