package com.meituan.android.pay.utils;

import android.app.Activity;
import android.net.Uri;

import com.meituan.android.paybase.utils.UriUtils;

/**
 * What a pay dialog's "bind a card" button does: opens the wallet's bind-card page with the data
 * the pay server gave for it; the page's answer comes back under the api code.
 */
public final class PayDialogCallback {
    static final String BIND_CARD_URI = "meituanpayment://wallet/bankcardbinding";

    private PayDialogCallback() {
    }

    public static void startBindCard(Activity activity, String updateData, int apiCode) {
        Uri.Builder uri = Uri.parse(BIND_CARD_URI).buildUpon();
        if (updateData != null) {
            uri.appendQueryParameter("update_data", updateData);
        }
        UriUtils.openForResult(activity, uri.build().toString(), apiCode);
    }
}
