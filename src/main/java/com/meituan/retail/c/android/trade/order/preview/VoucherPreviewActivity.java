/*
 * Variant of OrderPreviewActivity that keeps the parent's back handling and fragment lookup but
 * swaps in the voucher preview layout and reports its own page identifier. The parent's onCreate
 * calls createContentView, so the override below decides which layout gets inflated.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoucherPreviewActivity extends OrderPreviewActivity {
    /**
     * A separate redirect field for this subclass, so patches for these two methods do not go
     * through the parent's patchRedirect.
     */
    public static ChangeQuickRedirect patchRedirect4 = null;
    /**
     * Extra key exposed to callers; this class does not read it.
     */
    public static final String SKU_PRODUCTS = "sku_products";

    public VoucherPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "ee169e8b3f56df7f8f4da8761968bb3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "ee169e8b3f56df7f8f4da8761968bb3b", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.c.android.trade.order.preview.OrderPreviewActivity
    public View createContentView() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, "2a97511e7d19234c73cd15cfb701fe92", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, "2a97511e7d19234c73cd15cfb701fe92", new Class[0], View.class) : View.inflate(this, TradeResources.Layout2.trade_activity_voucher_preview, null);
    }

    @Override // com.meituan.retail.c.android.trade.order.preview.OrderPreviewActivity
    @NonNull
    public String getCid() {
        return "c_orfor8hr";
    }
}
