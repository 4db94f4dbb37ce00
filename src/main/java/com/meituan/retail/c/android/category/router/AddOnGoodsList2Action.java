/*
 * Router action that opens the add-on goods list without requiring any identifying URI parameter.
 * Only source is read from the URI and every other launch argument is a constant. There is no
 * validation step, so every URI it receives opens the page.
 */
package com.meituan.retail.c.android.category.router;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.category.components.addon.AddOnGoodsListActivity;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddOnGoodsList2Action extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddOnGoodsList2Action() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40bac72b178ca9d38fdd55c86174ce02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40bac72b178ca9d38fdd55c86174ce02", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "eb825f8ec38e994ee8df72067d2bf355", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "eb825f8ec38e994ee8df72067d2bf355", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            // 0L and "" fill the positions where AddOnGoodsListAction passes the promotion id and
            // title. "CARTDELIVERYADDON" and "fare_add_on" fill the positions where it passes
            // "PROMOTIONADDON" and the page type. source gets "" as the fallback argument to
            // UriUtils.
            AddOnGoodsListActivity.start(context, 0L, "", "CARTDELIVERYADDON", "fare_add_on", UriUtils.getQueryParameter(uri, "source", ""));
        }
    }


}
