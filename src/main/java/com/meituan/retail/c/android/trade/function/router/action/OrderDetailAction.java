/*
 * Turns a router URI into a launch of OrderDetailActivity: jump reads order_id and from_pay from
 * the query string, converts them to numbers, and puts them as extras on an explicit Intent. A
 * from_pay of 1 marks the detail screen as reached after a successful payment and adds two coupon
 * extras. Any other from_pay value only sets is_pay_success to false.
 */
package com.meituan.retail.c.android.trade.function.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderDetailAction() {
        // When PatchProxy.isSupport returns true, the constructor also routes through
        // PatchProxy.accessDispatch; the object is built either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a03541d9b45a7cd528314d8127938803", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a03541d9b45a7cd528314d8127938803", new Class[0], Void.TYPE);
        }
    }

    /**
     * 跳转到订单详情
     */
    @Override
    public void jump(Context context, Uri uri) {
        // If PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "3830f5eccb6b2f92f9ec3b26c75c46b9", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "3830f5eccb6b2f92f9ec3b26c75c46b9", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        // A missing or empty order_id makes the jump a silent no-op, and so does a non-numeric
        // order_id or from_pay.
        String orderId = uri.getQueryParameter("order_id");
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            String fromPayStr = uri.getQueryParameter("from_pay");
            int fromPay;
            try {
                // The order id is parsed before from_pay so that both parse failures share one
                // catch. For example, order_id=12a ends the jump before any activity starts.
                intent.putExtra("orderId", Long.parseLong(orderId));
                // An absent from_pay counts as 0.
                fromPay = TextUtils.isEmpty(fromPayStr) ? 0 : Integer.parseInt(fromPayStr);
            } catch (NumberFormatException e) {
                return;
            }
            // Example: from_pay=1 gives is_pay_success true, coupon_take_type 2 and is_show_coupon
            // true; from_pay=2 gives only is_pay_success false.
            intent.putExtra("is_pay_success", fromPay == 1);
            if (fromPay == 1) {
                intent.putExtra("coupon_take_type", 2);
                intent.putExtra("is_show_coupon", true);
            }
            context.startActivity(intent);
        }
    }
}
