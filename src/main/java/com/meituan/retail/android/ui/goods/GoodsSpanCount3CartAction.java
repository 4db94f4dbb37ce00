/*
 * Cart completion callback that keeps one item view. When the cart call finishes, it passes that
 * view to GoodsListItemSpanCount3Layout.GoodsItemViewHolder.initListeners, unlike the Alt variant,
 * which calls postClickEvent with the same view.
 */
package com.meituan.retail.android.ui.goods;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsSpanCount3CartAction implements ICartManager.Finishable {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Final reference set by create or the constructor, which onFinished reuses.
     */
    @NonNull
    private final View itemView;

    public GoodsSpanCount3CartAction(@NonNull View itemView) {
        this.itemView = itemView;
    }

    @NonNull
    public static ICartManager.Finishable create(@NonNull View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, patchRedirect, true, "ab7bc347a64bc8198945348e930dfdee", 4611686018427387904L)) {
            return (ICartManager.Finishable) PatchProxy.accessDispatch(new Object[]{view}, null, patchRedirect, true, "ab7bc347a64bc8198945348e930dfdee");
        }
        return new GoodsSpanCount3CartAction(view);
    }

    @Override
    public void onFinished() {
        // Finishing does no cart work here; it only forwards itemView to initListeners.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88ff0534744258118d5f450d64204f8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88ff0534744258118d5f450d64204f8f");
        } else {
            GoodsListItemSpanCount3Layout.GoodsItemViewHolder.initListeners(itemView);
        }
    }
}
