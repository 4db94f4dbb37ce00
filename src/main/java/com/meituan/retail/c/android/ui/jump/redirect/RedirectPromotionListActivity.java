/*
 * Redirect target that opens DiscountGoodsListActivity; the uri and its query parameters are not
 * read, so every link opens the same list.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.android.ui.goods.DiscountGoodsListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectPromotionListActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectPromotionListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8d2daac9ae54a00008a61f339ba3d11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8d2daac9ae54a00008a61f339ba3d11", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // A true PatchProxy.isSupport sends the call to accessDispatch, and return skips the start
        // below.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "829b9f3328683683b9219649de525906", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "829b9f3328683683b9219649de525906", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // A plain explicit intent with no extras or flags.
        Intent intent = new Intent(this, DiscountGoodsListActivity.class);
        startActivity(intent);
    }
}
