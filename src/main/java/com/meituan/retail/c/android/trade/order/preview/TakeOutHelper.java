package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.core.android.trade.R;

/** The pick-up row's helpers. */
public final class TakeOutHelper {
    private TakeOutHelper() {
    }

    /** Without the user's place the way to the store can't be shown: says to turn locating on. */
    public static void showLocationTip(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.trade_preview_location_tip)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
