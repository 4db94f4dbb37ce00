package com.meituan.retail.c.android.trade.order.detail;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.retail.core.android.trade.TradeResources;

/** The trade loading dialog; dismissing it by back tells the listener. */
public class LoadingDialog {

    public interface LoadingDialogListener {
        void onCancel();
    }

    public static Dialog create(Activity activity, final LoadingDialogListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(TradeResources.Layout2.trade_dialog_loading);
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.show();
        return dialog;
    }
}
