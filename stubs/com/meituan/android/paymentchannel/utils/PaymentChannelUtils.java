// Stand-in for the pay SDK's channel checks (com.meituan.android.paymentchannel.utils): which third-party
// pay apps are on the device (WeChat the primary channel, Alipay the secondary one), and the phone
// maker's pay (UPSE), which no device here has.
package com.meituan.android.paymentchannel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PaymentChannelUtils {
    private PaymentChannelUtils() {
    }

    public static boolean isPrimaryChannelAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSecondaryChannelAvailable(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static String getUpsePayType(Context context) {
        return "";
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
