/*
 * Picks the cart implementation for a delivery type: 2 yields the object from
 * ShoppingCartManager.getInstance(), and any other value yields a new BlgCartPresenter built from
 * deliveryType and poiId.
 */
package com.meituan.retail.client.android.trade;

import com.meituan.retail.c.android.spi.trade.ICart;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.trade.ui.blg.BlgCartPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ICart createCart(int deliveryType, long poiId) {
        Object[] objArr = {new Integer(deliveryType), new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "11cc90502b6492818191e52060b17107", 4611686018427387904L)) {
            return (ICart) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "11cc90502b6492818191e52060b17107");
        }
        // Example: createCart(2, 5) ignores poiId, while createCart(1, 5) builds a fresh presenter
        // on every call.
        if (deliveryType == 2) {
            return ShoppingCartManager.getInstance();
        } else {
            return new BlgCartPresenter(deliveryType, poiId);
        }
    }
}
