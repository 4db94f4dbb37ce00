/*
 * Opens OfflineRequestActivity for a result when the router calls action. It forwards every extra
 * of the router request and the request's request code. It implements only RouterAction, so unlike
 * the JumpAction subclasses it has no a(j, g) entry.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Intent;

import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.c.android.trade.order.preview.OfflineRequestActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflinePreviewAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OfflinePreviewAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "591f884e3aec18bb0086684d60aa145d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "591f884e3aec18bb0086684d60aa145d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(final RouterRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "e4b84ac6ce7e3d93280e06d9e2626a14", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "e4b84ac6ce7e3d93280e06d9e2626a14", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        Intent intent = new Intent(request.getContext(), OfflineRequestActivity.class);
        // All extras of the request are copied unfiltered, so the page sees the same keys the
        // caller put in.
        intent.putExtras(request.getExtras());
        try {
            // The result comes back to the activity resolved from the request context, tagged with
            // request.getRequestCode(); any exception thrown while resolving that activity or
            // starting the page is swallowed.
            RouterUtils.getActivity(request.getContext()).startActivityForResult(intent, request.getRequestCode());
        } catch (Exception e) {
            // ignored
        }
        // null is returned whether or not the page was started.
        return null;
    }
}
