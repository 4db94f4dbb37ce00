/*
 * Opens the add-on goods list for the promotion named by a numeric promotion_id, tagged
 * full_add_on; it matches the add-on redirect except for that one string.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.category.components.addon.AddOnGoodsListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectFullAddOnGoodsListActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectFullAddOnGoodsListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41e4a468700a4fe363ac94307eba64be", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41e4a468700a4fe363ac94307eba64be", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "b53b34cc2c65e163341897a6dce2e343", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "b53b34cc2c65e163341897a6dce2e343", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String promotionIdParam = uri.getQueryParameter("promotion_id");
        // Empty, missing or non-digit ids such as "-3" or "7x" stop here without launching
        // anything; "42" passes and becomes 42L.
        if (TextUtils.isEmpty(promotionIdParam) || !TextUtils.isDigitsOnly(promotionIdParam)) {
            return;
        }
        long promotionId = Long.parseLong(promotionIdParam);
        // An absent promotion_title reaches AddOnGoodsListActivity as null, as does an absent
        // source parameter.
        String promotionTitle = uri.getQueryParameter("promotion_title");
        AddOnGoodsListActivity.start(this, promotionId, promotionTitle, "PROMOTIONADDON", "full_add_on", uri.getQueryParameter("source"));
    }
}
