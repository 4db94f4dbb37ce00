/*
 * Click listener holding a TileGroup, a position and a TileItem, which on click calls
 * TileGroup.onTile5Click with them and the clicked view. createClickListener is the factory. Each
 * of its two methods first checks PatchProxy against the static changeQuickRedirect and, if a
 * redirect is supported, uses accessDispatch in place of its own code.
 */
package com.meituan.retail.android.widget;

import android.view.View;

import com.meituan.retail.android.model.home.TileItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TileClickE implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;
    private final TileItem tileItem;
    private final TileGroup tileGroup;

    public TileClickE(TileGroup tileGroup, int i, TileItem tileItem) {
        this.tileGroup = tileGroup;
        this.position = i;
        this.tileItem = tileItem;
    }

    public static View.OnClickListener createClickListener(TileGroup tileGroup, int i, TileItem tileItem) {
        Object[] objArr = {tileGroup, new Integer(i), tileItem};
        // Without a redirect this returns a new TileClickE carrying the given group, position and
        // item.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6ebffba79bd8c4578fee15d8930b6064", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6ebffba79bd8c4578fee15d8930b6064") : new TileClickE(tileGroup, i, tileItem);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80b4b88fb2ab9dc334ca4c93df16242d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80b4b88fb2ab9dc334ca4c93df16242d");
        } else {
            // Same values captured at creation are sent each click, so repeated clicks report the
            // same position.
            TileGroup.onTile5Click(this.tileGroup, this.position, this.tileItem, view);
        }
    }
}
