/*
 * Turns a link carrying a numeric promotion_id into the promotion add-on goods list, passing the
 * promotion_title and source query values through unchanged.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.category.components.addon.AddOnGoodsListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectAddOnGoodsListActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectAddOnGoodsListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6753bcf23cdf17cd9255931bb1deb3f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6753bcf23cdf17cd9255931bb1deb3f5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "38557cffebe09a25cdff8bdb6a96ae23", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "38557cffebe09a25cdff8bdb6a96ae23", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String promotionIdParam = uri.getQueryParameter("promotion_id");
        // A missing, empty or non-digit id such as "12a" or "-5" ends the handling with no screen
        // opened, because '-' is not a digit; "1234" passes and parses to 1234L.
        if (TextUtils.isEmpty(promotionIdParam) || !TextUtils.isDigitsOnly(promotionIdParam)) {
            return;
        }
        long promotionId = Long.parseLong(promotionIdParam);
        // An absent promotion_title is passed on as null, and so is an absent source.
        String promotionTitle = uri.getQueryParameter("promotion_title");
        // PROMOTIONADDON and add_on are fixed strings for this route; the full add-on redirect
        // passes the same first string with full_add_on in the second position.
        AddOnGoodsListActivity.start(this, promotionId, promotionTitle, "PROMOTIONADDON", "add_on", uri.getQueryParameter("source"));
    }
}
