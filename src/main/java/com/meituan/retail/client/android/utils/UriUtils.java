package com.meituan.retail.client.android.utils;

import android.net.Uri;

/** Reads a uri's query parameters (the common utils do the work). */
public class UriUtils {

    public static Uri parseUri(String url) {
        return com.meituan.retail.common.android.utils.UriUtils.parseUri(url);
    }

    public static String toQueryString(Uri uri) {
        return com.meituan.retail.common.android.utils.UriUtils.toQueryString(uri);
    }

    /** The parameter's value; the default when the uri lacks it. */
    public static String getString(Uri uri, String key, String defaultValue) {
        return com.meituan.retail.common.android.utils.UriUtils.getQueryParamOrDefault(uri, key, defaultValue);
    }

    public static String getParamOrDefault(Uri uri, String key, String defaultValue) {
        return getString(uri, key, defaultValue);
    }

    /** True for "true" in any case; the default when the uri lacks the parameter. */
    public static boolean getBoolean(Uri uri, String key, boolean defaultValue) {
        return com.meituan.retail.common.android.utils.UriUtils.getBooleanQueryParam(uri, key, defaultValue);
    }

    public static String getQueryParameter(Uri uri, String key, String defaultValue) {
        return getString(uri, key, defaultValue);
    }

    /** The parameter as a number; the default when the uri lacks it or it is no number. */
    public static long getLong(Uri uri, String key, long defaultValue) {
        try {
            return Long.parseLong(getString(uri, key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The url with the parameters added to its query. */
    public static Uri appendParams(String url, java.util.Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (java.util.Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    /** Group-buy and voucher routes: the value, or the default when it is null. */
    public static String orDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** Voucher route: the value URL-decoded (UTF-8), or the default when it can't be. */
    public static String decode(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
