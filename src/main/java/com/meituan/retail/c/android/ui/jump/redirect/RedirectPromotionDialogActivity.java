/*
 * Opens the promotion page for a goods item, but only after both sku_id and poi_id in the uri
 * parse as longs.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;

import com.meituan.retail.c.android.goodsdetail.ui.floating.promotion.PromotionActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectPromotionDialogActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectPromotionDialogActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fea82adb326c99c741d330a75e388c8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fea82adb326c99c741d330a75e388c8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "4a78fdcb5a94bf391cde4df3054ed2ce", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "4a78fdcb5a94bf391cde4df3054ed2ce", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // -1 marks a missing value, so a parameter whose real value is -1 is also treated as
        // missing and nothing opens.
        long sku_id = -1;
        long poi_id = -1;
        try {
            sku_id = Long.parseLong(uri.getQueryParameter("sku_id"));
            poi_id = Long.parseLong(uri.getQueryParameter("poi_id"));
        } catch (Exception e) {
            sku_id = -1;
        }
        if (sku_id != -1 && poi_id != -1) {
            PromotionActivity.start(this, sku_id, poi_id);
        }
    }
}
