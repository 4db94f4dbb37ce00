/*
 * Voucher and product-coupon preview screen that reuses OrderPreviewActivity's fragment lookup and
 * back-press handling, changing only the inflated layout and the page id.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 代金券、商品券二次确认activity
 */
public class VoucherPreviewActivity extends OrderPreviewActivity {

    public static final String SKU_PRODUCTS = "sku_products";
    /**
     * Hides the parent's field: the inherited onCreate and onBackPressed still check
     * OrderPreviewActivity's own hook, and only the members declared here check this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoucherPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fecbaf70ce3da741a7f4133a924dc2ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fecbaf70ce3da741a7f4133a924dc2ae", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View inflateContentView() {
        // Called from the inherited onCreate; the back-press handler is then looked up under
        // R.id.f_order_confirm after this layout is set, and default back handling applies if none
        // is found.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c405ce20efd0f52fd9c21ef9365bc26", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c405ce20efd0f52fd9c21ef9365bc26", new Class[0], View.class) : View.inflate(this, R.layout.activity_voucher_preview, null);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_x38xz2ob";
    }
}
