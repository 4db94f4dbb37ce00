/*
 * Opens the order list from a router URI, choosing a starting tab when the cur_tab query parameter
 * holds digits. A digit-only value goes to OrderListActivity.startWithTab. A missing, empty or
 * non-digit value falls back to a plain explicit Intent that carries no tab extra.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.trade.order.list.OrderListActivity;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderListAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderListAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "458b384e2ebb2f803525e8e6982cc13a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "458b384e2ebb2f803525e8e6982cc13a", new Class[0], Void.TYPE);
        }
    }

    /**
     * 跳转到订单列表
     */
    @Override
    public void jump(Context context, Uri uri) {
        // If PatchProxy.isSupport returns true, the call is dispatched through PatchProxy and the
        // routing below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "187dd4a0505c885d76204d6626a4f044", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "187dd4a0505c885d76204d6626a4f044", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        String currentTabParam = uri.getQueryParameter("cur_tab");
        // isDigitsOnly rejects signs and decimals, so "-1" or "1.5" take the plain-launch branch.
        // A digit string too long for an int, such as "99999999999", still passes this check and
        // makes Integer.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(currentTabParam) && TextUtils.isDigitsOnly(currentTabParam)) {
            OrderListActivity.startWithTab(context, Integer.valueOf(currentTabParam));
        } else {
            // Also reached when the URI has no query string at all.
            Intent intent = new Intent(context, OrderListActivity.class);
            context.startActivity(intent);
        }
    }
}
