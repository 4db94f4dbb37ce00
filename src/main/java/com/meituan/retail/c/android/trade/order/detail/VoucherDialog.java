package com.meituan.retail.c.android.trade.order.detail;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.order.OrderStatusHelper;
import com.meituan.retail.core.android.trade.TradeResources;

/** After a voucher order is paid: tells that the voucher is ready to use in its store. */
public class VoucherDialog {

    public static class VoucherParams {
        public final long poiId;
        public final String skuName;

        public VoucherParams(long poiId, String skuName) {
            this.poiId = poiId;
            this.skuName = skuName;
        }
    }

    /** A paid voucher waits for its use. */
    public static boolean isVoucherStatus(int status) {
        return status == OrderStatusHelper.STATUS_TO_DELIVERY;
    }

    public static void show(Activity activity, VoucherParams params) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(TradeResources.StringRes.trade_voucher_ready, params.skuName))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
