package com.meituan.retail.client.android.utils;

/** String reads of the retail client. */
public class StringUtils {

    /** The whole number the text holds; 0 when it is absent or no number. */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
