package com.meituan.retail.c.android.trade.order.preview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.model.order.OrderPrice;
import com.meituan.retail.core.android.trade.R;

import java.util.List;

/** The sheet of the amounts that make up a line of the preview: its title (dialog_title) and each amount. */
public final class PriceDetailDialog {
    private PriceDetailDialog() {
    }

    public static Dialog show(Context context, String title, List<OrderPrice> prices) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.trade_dialog_price_detail);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ViewGroup list = (ViewGroup) dialog.findViewById(R.id.price_detail_list);
        for (OrderPrice price : prices) {
            TextView row = new TextView(context);
            row.setPadding(24, 12, 24, 12);
            row.setText((price.name == null ? "" : price.name) + "  "
                    + (price.priceString == null ? com.meituan.retail.client.android.utils.PriceFormatter.format(price.price) : price.priceString));
            list.addView(row);
        }
        dialog.show();
        return dialog;
    }
}
