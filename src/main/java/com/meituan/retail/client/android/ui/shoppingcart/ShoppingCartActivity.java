/*
 * Hosts ShoppingCartFragment inside the activity_shopping_cart layout and answers true when the
 * base class asks whether to enable the title bar.
 */
package com.meituan.retail.client.android.ui.shoppingcart;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the PatchProxy check runs here, since the class keeps no fields of its own to set up.
     */
    public ShoppingCartActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62bf3c5e87b822131e32fd3ea230db4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62bf3c5e87b822131e32fd3ea230db4c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "75616aa8f9aa6401bcb5883ad60409b1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "75616aa8f9aa6401bcb5883ad60409b1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // The fragment is added only on a fresh create; on re-creation from saved state the
        // restored fragment is kept. The
        // argument 2 is passed through to ShoppingCartFragment.newInstance as it stands.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_shopping_cart, ShoppingCartFragment.newInstance(2)).commit();
        }
    }

    /**
     * Answers true to the base class's title bar switch for this screen.
     */
    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

}
