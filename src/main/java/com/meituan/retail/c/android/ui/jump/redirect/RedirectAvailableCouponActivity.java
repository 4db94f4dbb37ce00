/*
 * Opens the goods-detail coupon popup for the sku_id and poi_id of a link. Both values must be
 * present, parse as int and be non-zero; otherwise the activity finishes without opening anything.
 * Valid ids are widened to long and stored in a Bundle under extra_poi_id and extra_sku_id, which
 * RetailPopupActivity receives together with TYPE_GOODS_DETAIL_COUPON.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取可用优惠券弹窗的Activity
 */
public class RedirectAvailableCouponActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectAvailableCouponActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7fd903bcfc609fc0c98e0c476e9e310", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7fd903bcfc609fc0c98e0c476e9e310", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "093b8142a11027b0d51e571a73797878", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "093b8142a11027b0d51e571a73797878", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String skuIdParam = uri.getQueryParameter("sku_id");
        String poiIdParam = uri.getQueryParameter("poi_id");
        if (TextUtils.isEmpty(skuIdParam) || TextUtils.isEmpty(poiIdParam)) {
            finish();
            return;
        }
        int skuId;
        int poiId;
        // A value like "12a", or one above Integer.MAX_VALUE (2147483647), throws here and closes
        // the activity; "+7" and "-7" parse.
        try {
            skuId = Integer.parseInt(skuIdParam);
            poiId = Integer.parseInt(poiIdParam);
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        // Zero, as in sku_id=0, counts as no id and closes the activity, while a negative number
        // still goes through.
        if (skuId == 0 || poiId == 0) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("extra_poi_id", poiId);
        bundle.putLong("extra_sku_id", skuId);
        RetailPopupActivity.start(this, "TYPE_GOODS_DETAIL_COUPON", bundle);
    }
}
