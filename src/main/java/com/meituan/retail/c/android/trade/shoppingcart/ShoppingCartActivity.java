/*
 * Hosts the shopping cart as one ShoppingCartFragment inside the trade_activity_shopping_cart
 * layout, and reports through isShoppingCartPage that this screen is the cart page.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Activity for Shopping Cart.
 */
public class ShoppingCartActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShoppingCartActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "325c3c1f2d8bc48cd4b966eb157f0777", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "325c3c1f2d8bc48cd4b966eb157f0777", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "6bd6e68d7cd1ad92f5c8e6d887aca38a", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "6bd6e68d7cd1ad92f5c8e6d887aca38a", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must contain fl_shopping_cart, the container the fragment is added to below.
        setContentView(TradeResources.Layout2.trade_activity_shopping_cart);
        // The fragment's class name serves as its tag, which is what the lookup below searches
        // for.
        String name = ShoppingCartFragment.class.getName();
        // After recreation the fragment manager restores the fragment saved under this tag, so
        // this check keeps a second cart fragment from being added on top of it.
        if (getSupportFragmentManager().findFragmentByTag(name) == null) {
            ShoppingCartFragment fragment = ShoppingCartFragment.newInstance(2);
            getSupportFragmentManager().beginTransaction().add(TradeResources.Id.fl_shopping_cart, fragment, name).commit();
        }
    }

    @Override
    public boolean isShoppingCartPage() {
        return true;
    }
}
