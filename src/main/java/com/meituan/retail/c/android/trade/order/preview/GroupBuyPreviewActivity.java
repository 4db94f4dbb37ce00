/*
 * Group-buy order preview screen that reuses OrderPreviewActivity but supplies its own layout and
 * page name. Each patchable method first asks Robust's PatchProxy whether a hotfix patch is
 * registered for it, identified by a fixed id string; if one is, the patched body runs instead,
 * otherwise the normal code runs.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupBuyPreviewActivity extends OrderPreviewActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SKU_PRODUCTS_KEY = "sku_products";

    public GroupBuyPreviewActivity() {
        // With no patch present, the constructor does nothing beyond the superclass constructor.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9659e6260378c5b31378ee28c2dd6d2",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9659e6260378c5b31378ee28c2dd6d2",
                    new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createContentView() {

        // Inflates with a null parent, so the returned view gets no layout params from a
        // container.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "145d524e639322ff34d466089f016fc1",
                4611686018427387904L, new Class[0], View.class)
                ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "145d524e639322ff34d466089f016fc1",
                        new Class[0], View.class)
                : View.inflate(this, TradeResources.Layout2.trade_activity_group_buy_preview, null);
    }

    @Override
    @NonNull
    public String getPageName() {
        return "c_x38xz2ob";
    }
}
