/*
 * Hosts an order preview layout and lets its content fragment handle the back key first. onCreate
 * sets the view from createContentView, which subclasses override to change the layout. It then
 * looks up the fragment with id f_order_confirm and keeps it only if it implements BackHandler.
 * onBackPressed offers each press to that fragment and falls back to the default behavior when
 * there is no fragment or it declines.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.ui.BackHandler;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderPreviewActivity extends BaseActivity {
    /**
     * Extra keys and default values exposed to callers; this class reads none of them.
     */
    public static final String ARG_PREVIEW_ACTION_SELECT_ID = "arg_preview_action_select_id";
    public static final String ARG_PREVIEW_CONTENT_SELECT_ID = "arg_preview_content_select_id";
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_SOURCE = 0;
    public static final String KEY_SHOPPING_CART_FROM = "key_shopping_cart_from";
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null when the layout has no f_order_confirm fragment or when that fragment is not a
     * BackHandler.
     */
    @Nullable
    private BackHandler contentFragment;

    public OrderPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "eba4aebcc3a7b6e57203b0fae008f166", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "eba4aebcc3a7b6e57203b0fae008f166", new Class[0], Void.TYPE);
        }
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "36d94edeff0da0b30812eaa68db2c68a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "36d94edeff0da0b30812eaa68db2c68a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The fragment lookup must follow setContentView, because a fragment declared in the
        // layout exists only after inflation.
        setContentView(createContentView());
        Fragment fragment = getSupportFragmentManager().findFragmentById(TradeResources.Id.f_order_confirm);
        if (fragment instanceof BackHandler) {
            this.contentFragment = (BackHandler) fragment;
        }
    }

    /**
     * Overridable hook for the root view; this default inflates the order confirm layout with no
     * parent.
     */
    public View createContentView() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd2c913788e4458953d1dca837d4d5f3", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd2c913788e4458953d1dca837d4d5f3", new Class[0], View.class) : View.inflate(this, TradeResources.Layout2.trade_activity_new_order_confirm, null);
    }

    @Override
    @NonNull
    public String getCid() {
        // Page identifier for this screen; VoucherPreviewActivity overrides it with its own.
        return "c_7mdqy8u";
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f80cd16f81fb584f361283516e6a83d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f80cd16f81fb584f361283516e6a83d", new Class[0], Void.TYPE);
        } else if (this.contentFragment == null || !this.contentFragment.handleBackPressed()) {
            // Reached only when there is no handler or handleBackPressed returned false. A
            // fragment that returns true keeps the activity open.
            super.onBackPressed();
        }
    }
}
