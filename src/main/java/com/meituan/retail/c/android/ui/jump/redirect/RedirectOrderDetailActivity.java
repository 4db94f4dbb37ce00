/*
 * Opens the order detail page for the uri's order_id and can ask that page to show a coupon.
 * handleUri parses order_id as a long, then parses from_pay as an int. It adds the coupon extras
 * only when from_pay equals 1.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectOrderDetailActivity extends BaseRedirectActivity {
    private static final int FROM_PAY_FLAG = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectOrderDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46bcb8bd8aa62ee87d836aa861397cc6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46bcb8bd8aa62ee87d836aa861397cc6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // Defaults to 0, so a missing or malformed from_pay leaves the coupon extras out.
        int fromPay = 0;
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "1fd99049e9c52da45257001e99abc622", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "1fd99049e9c52da45257001e99abc622", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        String orderId = uri.getQueryParameter("order_id");
        // A missing or empty order_id starts nothing.
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            // A non-numeric order_id is ignored and no page is opened.
            try {
                intent.putExtra("orderId", Long.parseLong(orderId));
            } catch (NumberFormatException e) {
                return;
            }
            String fromPayStr = uri.getQueryParameter("from_pay");
            // A value such as from_pay=abc fails to parse and is reset to 0.
            if (!TextUtils.isEmpty(fromPayStr)) {
                try {
                    fromPay = Integer.parseInt(fromPayStr);
                } catch (NumberFormatException e) {
                    fromPay = 0;
                }
            }
            // Example: ?order_id=123&from_pay=1 starts OrderDetailActivity with orderId 123L,
            // coupon_take_type 2 and is_show_coupon true; from_pay=2 gives only orderId.
            if (fromPay == 1) {
                intent.putExtra("coupon_take_type", 2);
                intent.putExtra("is_show_coupon", true);
            }
            startActivity(intent);
        }
    }
}
