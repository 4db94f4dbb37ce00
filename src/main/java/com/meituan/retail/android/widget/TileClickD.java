/*
 * Click listener for one tile: it keeps a TileGroup, the tile's position and its TileItem, and on
 * click hands them and the clicked view to TileGroup.onTile4Click. createClickListener makes
 * instances. onClick and the factory first let PatchProxy check the static changeQuickRedirect,
 * and they run accessDispatch instead when it reports support.
 */
package com.meituan.retail.android.widget;

import android.view.View;

import com.meituan.retail.android.model.home.TileItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TileClickD implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;
    private final TileItem tileItem;
    private final TileGroup tileGroup;

    /**
     * Stores the arguments unchanged; no null or range check is made on the group, position or
     * item.
     */
    public TileClickD(TileGroup tileGroup, int i, TileItem tileItem) {
        this.tileGroup = tileGroup;
        this.position = i;
        this.tileItem = tileItem;
    }

    public static View.OnClickListener createClickListener(TileGroup tileGroup, int i, TileItem tileItem) {
        Object[] objArr = {tileGroup, new Integer(i), tileItem};
        // Falls back to constructing a TileClickD when PatchProxy reports no redirect.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "417ef9c146094b9e9319ecae124ea546", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "417ef9c146094b9e9319ecae124ea546") : new TileClickD(tileGroup, i, tileItem);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9325576713f43b216c146fafa60ca04", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9325576713f43b216c146fafa60ca04");
        } else {
            TileGroup.onTile4Click(this.tileGroup, this.position, this.tileItem, view);
        }
    }
}
