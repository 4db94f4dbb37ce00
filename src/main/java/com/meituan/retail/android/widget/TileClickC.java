/*
 * Binds one tile (its group, position and TileItem) to a click listener that calls
 * TileGroup.onTile3Click with those values and the clicked view. createClickListener constructs
 * it. It and onClick both defer to PatchProxy.accessDispatch whenever PatchProxy.isSupport reports
 * a redirect on the static changeQuickRedirect, skipping their own body.
 */
package com.meituan.retail.android.widget;

import android.view.View;

import com.meituan.retail.android.model.home.TileItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TileClickC implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;
    private final TileItem tileItem;
    private final TileGroup tileGroup;

    public TileClickC(TileGroup tileGroup, int i, TileItem tileItem) {
        this.tileGroup = tileGroup;
        this.position = i;
        this.tileItem = tileItem;
    }

    public static View.OnClickListener createClickListener(TileGroup tileGroup, int i, TileItem tileItem) {
        Object[] objArr = {tileGroup, new Integer(i), tileItem};
        // The boxed position and other arguments feed only the PatchProxy calls; the fallback is a
        // new TileClickC.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c8184a13841874e3a5b8b18367bd0f94", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c8184a13841874e3a5b8b18367bd0f94") : new TileClickC(tileGroup, i, tileItem);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7575555357d616f28ccf14e2117f166d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7575555357d616f28ccf14e2117f166d");
        } else {
            // The group is passed explicitly because onTile3Click is static on TileGroup.
            TileGroup.onTile3Click(this.tileGroup, this.position, this.tileItem, view);
        }
    }
}
