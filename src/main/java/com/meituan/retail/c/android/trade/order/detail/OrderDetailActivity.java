/*
 * Hosts the order detail screen: onCreate paints the window background, inflates the layout and
 * keeps the fragment found at fragment_order_detail if it implements BackHandler. onBackPressed
 * then offers each back press to that fragment before falling back to the default handling. Every
 * method except the two constant getters first asks PatchProxy.isSupport, and when that is true it
 * hands the call to PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.retail.c.android.trade.order.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.ui.BackHandler;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Shared by every PatchProxy check in this class; each check passes it along with the method's
     * argument array and types to decide whether a redirected body runs instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String ORDER_ID_KEY = "order_id";
    public static final int STATE_READY = 1;
    /**
     * Null until onCreate finds a BackHandler fragment, and it stays null if that lookup fails, in
     * which case onBackPressed goes straight to the default handling.
     */
    private BackHandler fragment;

    public OrderDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0b6ea41baf2c8ec65fd5bd2b406faea0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0b6ea41baf2c8ec65fd5bd2b406faea0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "76ea125fa56ac7e40c41fc0dd6119a6b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "76ea125fa56ac7e40c41fc0dd6119a6b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The background is set before super.onCreate, and the null check keeps a missing window
        // from stopping creation.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(TradeResources.TradeColors.trade_colorCommonViewBottomDivider);
        }
        super.onCreate(savedInstanceState);
        setContentView(TradeResources.Layout2.trade_activity_order_detail);
        // The lookup comes after setContentView so the inflated layout is in place; the instanceof
        // test also rejects a null result.
        Fragment f = getSupportFragmentManager().findFragmentById(TradeResources.Id.fragment_order_detail);
        if (f instanceof BackHandler) {
            this.fragment = (BackHandler) f;
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1071629abc2e22ea4c97773984c8da34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1071629abc2e22ea4c97773984c8da34", new Class[0], Void.TYPE);
        } else if (this.fragment == null || !this.fragment.handleBackPressed()) {
            // the fragment gets the first chance to consume the back press
            super.onBackPressed();
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_r9ylt2x";
    }
}
