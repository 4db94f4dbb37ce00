package com.meituan.android.common.utils.mtguard;

/**
 * Version of the guard SDK reported with its data.
 */
public class MTGSdkInfo {
    public static String getSdkVersion() {
        return "3.2.4.42";
    }
}
