/*
 * Cart completion callback that keeps one item view. When the cart call finishes, it passes that
 * view to GoodsListItemSpanCount3Layout.GoodsItemViewHolder.postClickEvent rather than to an
 * add-to-cart event.
 */
package com.meituan.retail.android.ui.goods;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsSpanCount3AltCartAction implements ICartManager.Finishable {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Captured at construction and never reassigned, so the view passed to postClickEvent is the
     * one given to create.
     */
    @NonNull
    private final View itemView;

    public GoodsSpanCount3AltCartAction(@NonNull View itemView) {
        this.itemView = itemView;
    }

    @NonNull
    public static ICartManager.Finishable create(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "c3ba44de71e191d93beaa82852c83549", 4611686018427387904L)) {
            return (ICartManager.Finishable) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "c3ba44de71e191d93beaa82852c83549");
        }
        return new GoodsSpanCount3AltCartAction(view);
    }

    @Override
    public void onFinished() {
        // Without a patch redirect, the only work done on finish is forwarding the view.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6488343f9742107bbceaa0b49247d7d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6488343f9742107bbceaa0b49247d7d4");
        } else {
            GoodsListItemSpanCount3Layout.GoodsItemViewHolder.postClickEvent(itemView);
        }
    }
}
