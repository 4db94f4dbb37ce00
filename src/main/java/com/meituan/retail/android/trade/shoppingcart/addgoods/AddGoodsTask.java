/*
 * Entry point for adding goods to the cart. The static call hands the request and callback to a
 * new SelectGoodsAttributeProcessTask, which reports back through that callback.
 */
package com.meituan.retail.android.trade.shoppingcart.addgoods;

import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddGoodsTask {
    public static ChangeQuickRedirect patchRedirect;

    public static void addGoods(CartRequest cartRequest, AddGoodsCallback callback) {
        Object[] objArr = {cartRequest, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When an installed patch redirect supports this method, the call is dispatched there and
        // the normal body is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f18f133689353a7474a6628a0d9b8deb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f18f133689353a7474a6628a0d9b8deb");
        } else {
            new SelectGoodsAttributeProcessTask().process(cartRequest, callback);
        }
    }
}
