package com.meituan.retail.c.android.trade.order;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.core.android.trade.TradeResources;

/** The order service centre: a sheet offering help, sharing the order page and contacting service. */
public class OrderActionHub {

    public interface OrderActionListener {
        void onHelpClick();

        void onShareClick();

        void onContactClick();
    }

    public static void show(Activity activity, final OrderActionListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(TradeResources.ArrayRes.trade_order_service_center, (dialog, which) -> {
                    if (which == 0) {
                        listener.onHelpClick();
                    } else if (which == 1) {
                        listener.onShareClick();
                    } else {
                        listener.onContactClick();
                    }
                })
                .show();
    }
}
