package com.meituan.retail.c.android.trade.order.detail;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.model.ShareCouponInfo;
import com.meituan.retail.core.android.trade.TradeResources;

/** The sheet that offers a paid order's coupons to friends; its button starts the share. */
public class ShareCouponHelper {

    public static void shareCoupon(Context context, ShareCouponInfo info, final ShareButtonBridge.ShareButtonListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(info.title)
                .setPositiveButton(TradeResources.StringRes.trade_share_coupon_button, (d, which) -> listener.onShareClick())
                .create();
        dialog.setOnShowListener(d -> listener.onShareShown());
        dialog.show();
    }
}
