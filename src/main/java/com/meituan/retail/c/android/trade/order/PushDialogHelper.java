package com.meituan.retail.c.android.trade.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.core.android.trade.TradeResources;

/**
 * After an order, asks a user whose notifications are off to turn them on, to hear how the order
 * goes; the positive button opens the app's notification settings.
 */
public class PushDialogHelper {

    public static class PushDialogConfig {
        public DialogInterface.OnShowListener onShowListener;
        public DialogInterface.OnClickListener onClickListener;
        /** the order detail's names of the two listeners; either name serves */
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnClickListener buttonListener;
    }

    public static void show(final Activity activity, final PushDialogConfig config) {
        if (activity == null || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        if (config.onShowListener == null) {
            config.onShowListener = config.showListener;
        }
        if (config.onClickListener == null) {
            config.onClickListener = config.buttonListener;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(TradeResources.StringRes.trade_order_push_dialog_message)
                .setPositiveButton(TradeResources.StringRes.trade_order_push_dialog_open, (d, which) -> {
                    if (config.onClickListener != null) {
                        config.onClickListener.onClick(d, which);
                    }
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                })
                .setNegativeButton(TradeResources.StringRes.trade_order_push_dialog_later, config.onClickListener)
                .create();
        dialog.setOnShowListener(config.onShowListener);
        dialog.show();
    }
}
