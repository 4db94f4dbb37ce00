/*
 * Defers a title visibility adjustment for a PromotionAdapter.PromotionGoodsViewHolder: running it
 * calls that class's static adjustTitleVisibility with the holder given at construction. wrap is a
 * static factory that returns it as a plain Runnable. Its redirect check passes null and true
 * where run passes this and false.
 */
package com.meituan.retail.android.ui.home.promotion;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PromotionRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and not null-checked here; whatever value it holds goes straight to
     * adjustTitleVisibility.
     */
    private final PromotionAdapter.PromotionGoodsViewHolder target;

    public PromotionRunnable(PromotionAdapter.PromotionGoodsViewHolder target) {
        this.target = target;
    }

    public static Runnable wrap(PromotionAdapter.PromotionGoodsViewHolder target) {
        Object[] args = {target};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "62409e9c3646bd27a2b9c5ebb2cd220a", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "62409e9c3646bd27a2b9c5ebb2cd220a");
        }
        return new PromotionRunnable(target);
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "491aafd80efd0bc89252d88466a590cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "491aafd80efd0bc89252d88466a590cc");
            return;
        }
        PromotionAdapter.PromotionGoodsViewHolder.adjustTitleVisibility(target);
    }
}
