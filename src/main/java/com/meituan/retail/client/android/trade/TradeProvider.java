/*
 * Implements ITradeProvider by handing out trade-module carts. getCartManage returns
 * ShoppingCartManager.getInstance(), and getCart delegates to CartFactory.createCart. A
 * deliveryType of 2 therefore yields the object ShoppingCartManager.getInstance() returns, while
 * any other type gets a new BlgCartPresenter.
 */
package com.meituan.retail.client.android.trade;

import android.support.annotation.Keep;

import com.meituan.retail.c.android.spi.trade.IBaseCart;
import com.meituan.retail.c.android.spi.trade.ITradeProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.ICartManager;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TradeProvider implements ITradeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ICartManager getCartManage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bbcc297fcac85b65e04abe8cee23e2a3", 4611686018427387904L)) {
            return (ICartManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bbcc297fcac85b65e04abe8cee23e2a3");
        }
        return ShoppingCartManager.getInstance();
    }

    @Override
    public IBaseCart getCart(int deliveryType, long poiId) {
        Object[] objArr = {new Integer(deliveryType), new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42a45ab84fab541aa99942f91afb2351", 4611686018427387904L)) {
            return (IBaseCart) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42a45ab84fab541aa99942f91afb2351");
        }
        // No checks happen here; deliveryType and poiId go to CartFactory unchanged.
        return CartFactory.createCart(deliveryType, poiId);
    }
}
