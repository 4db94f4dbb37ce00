/*
 * Opens the coupon page of a product from a route uri, reading sku_id and poi_id as ints. Missing,
 * non-numeric or zero values end the jump without opening anything.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon.GoodsDetailCouponActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 商品详情页优惠券
 */
public class GoodsDetailCouponAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDetailCouponAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88148a8939b94d5bcd6a19dac2392fb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88148a8939b94d5bcd6a19dac2392fb2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(final Context context, final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "bfbf8aa8973aeb85d82256adffa4b49d", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "bfbf8aa8973aeb85d82256adffa4b49d", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        String spuIdStr = uri.getQueryParameter("sku_id");
        String poiIdStr = uri.getQueryParameter("poi_id");
        int spuId, poiId;
        try {
            // A missing parameter reaches parseInt as null, which throws NumberFormatException and
            // so returns below; values beyond the int range fail the same way.
            spuId = Integer.parseInt(spuIdStr);
            poiId = Integer.parseInt(poiIdStr);
            // Zero counts as no id; negative values are not rejected.
            if (spuId == 0 || poiId == 0) {
                return;
            }
        } catch (NumberFormatException ex) {
            return;
        }
        // The page receives the poi_id value first and the sku_id value second, so
        // "?sku_id=5&poi_id=9" starts it with 9 and 5.
        GoodsDetailCouponActivity.start(context, poiId, spuId);
    }
}
