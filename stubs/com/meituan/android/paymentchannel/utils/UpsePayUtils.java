// Stand-in for the pay channel's UnionPay device-pay helper (paymentchannel.utils, absent from the
// tree; the UnionPay SDK can't run here): which phone-maker pay the device offers, none here.
package com.meituan.android.paymentchannel.utils;

import android.content.Context;

public final class UpsePayUtils {
    private UpsePayUtils() {
    }

    public static String getUpsePayType(Context context) {
        return "";
    }
}
