package com.meituan.retail.c.android.trade.order.detail;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.core.android.trade.TradeResources;

/** Asks where to share: to a WeChat friend or to the moments. */
public class ShareDialog {

    public interface ShareDialogListener {
        void onWeChatShare();

        void onMomentsShare();
    }

    private final AlertDialog dialog;

    public ShareDialog(Activity activity, final ShareDialogListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(TradeResources.ArrayRes.trade_share_targets, (d, which) -> {
                    if (which == 0) {
                        listener.onWeChatShare();
                    } else {
                        listener.onMomentsShare();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
