/*
 * Reads search settings from a router request's bundle and starts SearchGoodsMiddleActivity with
 * them: a poi id, hint and style, plus promotion and coupon ids. The response is always null.
 */
package com.meituan.retail.c.android.router.action;

import android.os.Bundle;

import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.router.RouterResponse;
import com.meituan.retail.android.router.action.RouterAction;
import com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchGoodsMiddleAction implements RouterAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchGoodsMiddleAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ade7a07e538bae8158f99f9e9709d8bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ade7a07e538bae8158f99f9e9709d8bc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public RouterResponse action(RouterRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "32d6c22e7d6d4e83ad8ebf0728719586", 4611686018427387904L, new Class[]{RouterRequest.class}, RouterResponse.class)) {
            return (RouterResponse)PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "32d6c22e7d6d4e83ad8ebf0728719586", new Class[]{RouterRequest.class}, RouterResponse.class);
        } else {
            // Callers must supply a bundle, because every value below is read from it without a
            // null check.
            Bundle bundle = request.getBundle();
            // Keys missing from the bundle read as 0. For example, a request holding only poiId=42
            // starts the screen with hint, style, promotionId and couponId all 0.
            long poiId = bundle.getLong("poiId");
            int hint = bundle.getInt("hint");
            int style = bundle.getInt("style");
            long promotionId = bundle.getLong("promotionId");
            long couponId = bundle.getLong("couponId");
            SearchGoodsMiddleActivity.start(request.getContext(), poiId, hint,style, promotionId, couponId);
            return null;
        }
    }
}
