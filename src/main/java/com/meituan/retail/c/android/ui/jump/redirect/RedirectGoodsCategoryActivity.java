/*
 * Checks that the link's category_id is a non-empty digit string, then reopens the link's whole
 * encoded query under the category_list path through NavigationHelper.openUrl.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectGoodsCategoryActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectGoodsCategoryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ade69e783066ce8eb2e18d78ca7b7170", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ade69e783066ce8eb2e18d78ca7b7170", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "3560293d24bc256d26d84b7a88101c01", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "3560293d24bc256d26d84b7a88101c01", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // The uri's query is forwarded as getEncodedQuery returns it, with percent-escapes left
        // undecoded.
        String categoryIdParam = uri.getQueryParameter("category_id");
        // category_id is only checked, never parsed, so "15" and "000" both pass, and a link with
        // ?category_id=15&sort=1 opens /category_list?category_id=15&sort=1; a missing or
        // non-digit id opens nothing.
        if (TextUtils.isEmpty(categoryIdParam) || !TextUtils.isDigitsOnly(categoryIdParam)) {
            return;
        }
        // Very long digit strings still overflow and make parseLong throw.
        // the app's category goods list route, with the link's parameters
        NavigationHelper.openUrl(this, "/category_list?" + uri.getEncodedQuery());
    }
}
