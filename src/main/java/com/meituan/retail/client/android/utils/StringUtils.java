package com.meituan.retail.client.android.utils;

/** Null-safe string checks and reads of the retail client. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // Null, empty or only white space
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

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

    // A price in cents as yuan, as the retail utils write it
    public static String formatPrice(int cents) {
        return com.meituan.retail.android.utils.StringUtils.formatPrice(cents);
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    // A total in cents (the preview's totals are longs)
    public static String formatPrice(long cents) {
        return formatPrice((int) cents);
    }

    /** A distance in metres as the map shows it: metres below 1 km, else km with one decimal. */
    public static String formatDistance(float metres) {
        if (metres < 1000f) {
            return Math.round(metres) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", metres / 1000f);
    }

    // Cart
    /** A missing amount in cents as a price. */
    public static String formatPriceDiff(int cents) {
        return formatPrice(Math.max(0, cents));
    }

    /** The app's string of this id. */
    public static String getString(int resId) {
        return com.meituan.retail.android.utils.StringUtils.getString(resId);
    }
}
