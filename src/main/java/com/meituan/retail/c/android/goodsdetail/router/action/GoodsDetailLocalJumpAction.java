/*
 * A RouterAction that starts GoodsDetailActivity straight from a router request, with no URI
 * parsing. It copies every extra in the request's Bundle onto an explicit Intent and launches it
 * through RouterUtils.startActivity.
 */
package com.meituan.retail.c.android.goodsdetail.router.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.c.android.goodsdetail.ui.GoodsDetailActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetailLocalJumpAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDetailLocalJumpAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64d488b63dd5255a3cffdd9b77686f8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64d488b63dd5255a3cffdd9b77686f8e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest routerRequest) {
        if (PatchProxy.isSupport(new Object[]{routerRequest}, this, changeQuickRedirect, false, "d731d206b663e66220118a3d95094ecb", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse) PatchProxy.accessDispatch(new Object[]{routerRequest}, this, changeQuickRedirect, false, "d731d206b663e66220118a3d95094ecb", new Class[]{RouterRequest.class}, RouterResponse.class);
        }
        // The request's context both builds the explicit Intent and starts it. The extras are
        // forwarded unchanged, so the activity receives exactly the keys the caller supplied, and
        // any checking of them happens in the activity.
        Context context = routerRequest.getContext();
        Bundle extras = routerRequest.getExtras();
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtras(extras);
        RouterUtils.startActivity(context, intent);
        // On the normal path the response is null once the start has been requested, so callers
        // get no response object to inspect.
        return null;
    }
}
