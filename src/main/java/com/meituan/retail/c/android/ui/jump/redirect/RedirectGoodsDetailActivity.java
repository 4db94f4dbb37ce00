/*
 * Opens the goods detail screen for the poi_id and selected_sku_id of a link, optionally scrolled
 * to an anchor. Both ids must be non-empty and poi_id must parse as a long, or the method returns
 * without opening anything. Whether anchor is empty decides between GoodsDetailActivity.start and
 * startWithAnchor.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.goodsdetail.ui.GoodsDetailActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectGoodsDetailActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectGoodsDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cdef5137f25f3a0cdb704aecd339245b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cdef5137f25f3a0cdb704aecd339245b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "98dd7b6b2fb702b1a8fa28f3a674d40a", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "98dd7b6b2fb702b1a8fa28f3a674d40a", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // Every received uri is logged before any validation, including ones that are later
        // rejected.
        Logger2.info("goods_detail", "redirectWithUri " + this + ", uri:" + uri, new Object[0]);
        String poiIdParam = uri.getQueryParameter("poi_id");
        String skuIdParam = uri.getQueryParameter("selected_sku_id");
        String anchorParam = uri.getQueryParameter("anchor");
        if (TextUtils.isEmpty(skuIdParam) || TextUtils.isEmpty(poiIdParam)) {
            return;
        }
        long poiId;
        try {
            poiId = Long.parseLong(poiIdParam);
        } catch (Exception e) {
            return;
        }
        // selected_sku_id is known to be non-empty here; a digits-only value like "305" gives
        // 305L, and anything else such as "-1" or "a1" falls back to -1 instead of aborting.
        long skuId = (skuIdParam == null || !TextUtils.isDigitsOnly(skuIdParam)) ? -1L : Long.parseLong(skuIdParam);
        if (StringUtils.isEmpty(anchorParam)) {
            GoodsDetailActivity.start(this, poiId, skuId, null, null);
            return;
        }
        // A non-numeric anchor such as "top" makes Integer.parseInt throw before startWithAnchor
        // is called, so the catch only logs it and no screen opens, whereas a missing anchor opens
        // the plain detail page.
        try {
            GoodsDetailActivity.startWithAnchor(this, poiId, skuId, Integer.parseInt(anchorParam), null, null);
        } catch (Exception e) {
            Logger2.error("anchor", e.toString());
        }
    }
}
