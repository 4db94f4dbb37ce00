/*
 * Cart completion callback that keeps one list item view. When the cart call finishes, it passes
 * that view to GoodsListItemSpanCount2Layout.GoodsListItemViewHolder.postAddToCartEvent. Instances
 * come from create and can be passed as the Finishable to GoodsCartAdder.addToCart.
 */
package com.meituan.retail.android.ui.goods;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsSpanCount2CartAction implements ICartManager.Finishable {
    public static ChangeQuickRedirect patchRedirect;

    @NonNull
    private final View itemView;

    public GoodsSpanCount2CartAction(@NonNull View itemView) {
        this.itemView = itemView;
    }

    @NonNull
    public static ICartManager.Finishable create(@NonNull View view) {
        // create is a plain factory over the constructor that returns the interface type.
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "2e00dcf1c9b9a5961625897b056d6467", 4611686018427387904L)) {
            return (ICartManager.Finishable) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "2e00dcf1c9b9a5961625897b056d6467");
        }
        return new GoodsSpanCount2CartAction(view);
    }

    /**
     * Runs after the cart operation finishes and posts the add-to-cart event for the held item view.
     */
    @Override
    public void onFinished() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea7163ffadff82eb219e87fae91129bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea7163ffadff82eb219e87fae91129bb");
        } else {
            GoodsListItemSpanCount2Layout.GoodsListItemViewHolder.postAddToCartEvent(itemView);
        }
    }
}
