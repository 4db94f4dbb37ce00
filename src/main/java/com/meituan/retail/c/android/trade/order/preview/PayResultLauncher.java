package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.content.Intent;

import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;

/** Shows a paid order: its detail page, told the payment went through. */
public class PayResultLauncher {
    public static void launch(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("is_pay_success", true);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
