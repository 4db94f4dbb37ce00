/*
 * Implements IMRNProvider by forwarding each cart callback's arguments to a static
 * MrnEventPublisher method. Every method first passes its arguments, boxed into an Object array,
 * to PatchProxy.isSupport. When that returns true, accessDispatch handles the call and the method
 * returns without publishing anything.
 */
package com.meituan.retail.client.android.mrn;

import android.support.annotation.Keep;

import com.meituan.retail.c.android.model.cart.CartItem;
import com.meituan.retail.c.android.spi.mrn.IMRNProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class MRNProvider implements IMRNProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void notifyCartCountChanged(int cartCount, int skuCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cartCount), new Integer(skuCount)}, this, changeQuickRedirect, false, "5eef82130020122eead1342f7dd21754", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[]{new Integer(cartCount), new Integer(skuCount)}, this, changeQuickRedirect, false, "5eef82130020122eead1342f7dd21754");
            return;
        }
        MrnEventPublisher.notifyCartCountChanged(cartCount, skuCount);
    }

    @Override
    public void notifyCartSkuQuantityChanged(List<CartItem> cartItems) {
        if (PatchProxy.isSupport(new Object[]{cartItems}, this, changeQuickRedirect, false, "f635b89b2840e1c0a0f684bd63796e5a", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[]{cartItems}, this, changeQuickRedirect, false, "f635b89b2840e1c0a0f684bd63796e5a");
            return;
        }
        MrnEventPublisher.notifyCartQuantity(cartItems);
    }

    @Override
    public void notifyCartChanged(CartResponse cartResponse, boolean result, int cartCount, String packageNames) {
        // The boolean travels as a Byte of 1 or 0 and the ints as Integer, in the same order in
        // both calls.
        if (PatchProxy.isSupport(new Object[]{cartResponse, new Byte(result ? (byte) 1 : (byte) 0), new Integer(cartCount), packageNames}, this, changeQuickRedirect, false, "60962807fed8963309d4888348326976", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[]{cartResponse, new Byte(result ? (byte) 1 : (byte) 0), new Integer(cartCount), packageNames}, this, changeQuickRedirect, false, "60962807fed8963309d4888348326976");
            return;
        }
        // A null cartResponse turns source, from and type into empty strings while the other
        // arguments pass unchanged, e.g. (null, true, 3, "a") publishes ("", "", "", true, 3,
        // "a").
        MrnEventPublisher.notifyCartChanged(cartResponse == null ? "" : cartResponse.getSource(), cartResponse == null ? "" : cartResponse.getFrom(), cartResponse == null ? "" : cartResponse.getType(), result, cartCount, packageNames);
    }
}
