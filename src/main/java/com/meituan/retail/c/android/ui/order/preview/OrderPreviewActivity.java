/*
 * Hosts the order confirmation screen. onCreate inflates the layout returned by
 * inflateContentView, then keeps the object found under R.id.f_order_confirm as confirmFragment
 * when it implements BackPressHandler. onBackPressed offers each back press to that handler first
 * and falls back to the default activity behaviour when there is no handler or it declines.
 * Subclasses swap the layout and the page id by overriding inflateContentView and getPageId.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.BackPressHandler;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 订单确认activity
 */
public class OrderPreviewActivity extends BaseActivity {

    public static final String KEY_PREVIEW_ACTION_SELECT_ID = "arg_preview_action_select_id";
    public static final String KEY_PREVIEW_CONTENT_SELECT_ID = "arg_preview_content_select_id";
    public static final String KEY_SHOPPING_CART_FROM = "key_shopping_cart_from";
    public static final int EXTRA_SOURCE_TYPE = 0;
    public static final int EXTRA_LX_SOURCE_TYPE = 0;
    /**
     * Null until onCreate runs, and stays null when the looked-up object is not a
     * BackPressHandler; onBackPressed checks for that case.
     */
    @Nullable
    private BackPressHandler confirmFragment;
    /**
     * Patch hook for this class: wherever PatchProxy.isSupport reports a match, the arguments go
     * to accessDispatch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1388427b2269b527271afa1e931fd01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1388427b2269b527271afa1e931fd01", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e8527c2410f6fa55535f2dd90453c73a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e8527c2410f6fa55535f2dd90453c73a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Goes through the overridable inflateContentView, so a subclass's layout is the one in
        // place for the lookup just below.
        setContentView(inflateContentView());
        Fragment fragment = i().a(R.id.f_order_confirm);
        // An instanceof test rather than a plain cast, so a missing result or one of another type
        // leaves confirmFragment null instead of throwing.
        if (fragment instanceof BackPressHandler) {
            confirmFragment = (BackPressHandler) fragment;
        }
    }

    public View inflateContentView() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b79913e9c02cdfabae1bf9257bc95219", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b79913e9c02cdfabae1bf9257bc95219", new Class[0], View.class) : View.inflate(this, R.layout.activity_new_order_confirm, null);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_7mdqy8u";
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "763fba68d17542d536a5c57d993bd10d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "763fba68d17542d536a5c57d993bd10d", new Class[0], Void.TYPE);
        } else if (confirmFragment == null || !confirmFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
