/*
 * Opens the promotion screen for one item. jump reads sku_id and poi_id from the URI query and
 * calls PromotionActivity.start only when both parse to values other than -1.
 */
package com.meituan.retail.c.android.goodsdetail.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.goodsdetail.ui.floating.promotion.PromotionActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PromotionAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PromotionAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d18e3280c81b043e3e01bf1954eedd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d18e3280c81b043e3e01bf1954eedd", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "71e1e84d823a1e149fc5c4a74ae1cfef", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "71e1e84d823a1e149fc5c4a74ae1cfef", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        // poiId starts at -1, so it already holds the sentinel if parsing sku_id fails first; the
        // catch below resets only skuId.
        long poiId = -1L;
        long skuId;
        // Long.parseLong throws for a missing (null) or non-numeric parameter, and catching
        // Exception turns either case into a quiet no-op. For example, with sku_id=5 and no
        // poi_id, the poi parse throws, skuId is reset to -1 and nothing starts.
        try {
            skuId = Long.parseLong(uri.getQueryParameter("sku_id"));
            poiId = Long.parseLong(uri.getQueryParameter("poi_id"));
        } catch (Exception e) {
            skuId = -1L;
        }
        if (skuId != -1 && poiId != -1) {
            PromotionActivity.start(context, skuId, poiId);
        }
    }
}
