package com.meituan.retail.client.android.utils;

/** String checks of the retail client. */
public class StringUtils {

    /** True for null or a string of no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
