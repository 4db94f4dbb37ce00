package com.meituan.android.base.share;

/**
 * The share settings of the app: the business its shares belong to, which the share reports name.
 */
public class BaseShareConfig {

    private static String belong = "";

    public static String getBelong() {
        return belong;
    }

    public static void setBelong(String value) {
        belong = value == null ? "" : value;
    }
}
