/*
 * Maps a router URI to OrderMarketActivity showing only the after-market order type; jump never
 * reads the URI's contents. The constructor and jump each start with the PatchProxy check, and
 * jump returns early when that check succeeds.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.trade.model.order.OrderType;
import com.meituan.retail.c.android.trade.order.list.OrderMarketActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderMarketAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderMarketAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6a675a088fb481bb47dd0b018163946", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6a675a088fb481bb47dd0b018163946", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "64ba49684ebbcdc2f4a68b43ab96c0c7", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "64ba49684ebbcdc2f4a68b43ab96c0c7", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        // The 0 and the one-element OrderType array holding only AFTERMARKET are fixed, so every
        // URI routed here opens the same screen.
        OrderMarketActivity.start(context, 0, new OrderType[]{OrderType.AFTERMARKET});
    }
}
