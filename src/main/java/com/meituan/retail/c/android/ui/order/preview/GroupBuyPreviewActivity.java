/*
 * Group-buy order preview screen that reuses OrderPreviewActivity and changes only two hooks: the
 * content view it inflates and the page id it reports. Each member first asks PatchProxy whether a
 * redirect applies and, if it does, hands the call to accessDispatch.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GroupBuyPreviewActivity extends OrderPreviewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SOURCE_FROM_FIRST_LOAD = "sku_products";

    public GroupBuyPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3081c20fd57594f3f98c05f50bf66f31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3081c20fd57594f3f98c05f50bf66f31", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.c.android.ui.order.preview.OrderPreviewActivity
    public View inflateContentView() {
        // Inflates activity_group_buy_preview with a null parent, so the returned view carries no
        // layout params until the caller attaches it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52f4fb390c44bb0fc9bae3c3d0e2e8b0", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52f4fb390c44bb0fc9bae3c3d0e2e8b0", new Class[0], View.class) : View.inflate(this, R.layout.activity_group_buy_preview, null);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_x38xz2ob";
    }
}
