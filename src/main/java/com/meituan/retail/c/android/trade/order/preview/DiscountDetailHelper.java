package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.model.shoppingcart.DiscountInfo;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.core.android.trade.R;

import java.util.List;

/** Shows what an order or cart saves: the total and each saving with its amount. */
public class DiscountDetailHelper {

    private DiscountDetailHelper() {
    }

    public static void showDiscountDetail(Context context, String total, List<DiscountInfo.DiscountDetail> details) {
        StringBuilder message = new StringBuilder();
        if (details != null) {
            for (DiscountInfo.DiscountDetail detail : details) {
                message.append(detail.desc).append(": -").append(StringUtils.formatPrice(detail.amount)).append('\n');
            }
        }
        message.append(context.getString(R.string.trade_shopping_cart_discount_money, total));
        new AlertDialog.Builder(context).setTitle(R.string.trade_shopping_cart_discount_title)
                .setMessage(message.toString()).setPositiveButton(android.R.string.ok, null).show();
    }
}
