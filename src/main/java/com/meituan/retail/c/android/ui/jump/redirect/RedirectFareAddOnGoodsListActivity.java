/*
 * Opens the add-on goods list with promotion id 0, an empty title and the fixed strings
 * CARTDELIVERYADDON and fare_add_on, forwarding only the link's source query value.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;

import com.meituan.retail.c.android.category.components.addon.AddOnGoodsListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectFareAddOnGoodsListActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectFareAddOnGoodsListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dbb9139b7ff81e7b07090043371b2ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dbb9139b7ff81e7b07090043371b2ed", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "81caf05650973780eafdaaab532efe25", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "81caf05650973780eafdaaab532efe25", new Class[]{Uri.class}, Void.TYPE);
        } else {
            // Unlike the promotion redirects no promotion_id is needed, so every link routed here
            // launches the list; an absent source is passed on as null.
            AddOnGoodsListActivity.start(this, 0L, "", "CARTDELIVERYADDON", "fare_add_on", uri.getQueryParameter("source"));
        }
    }
}
