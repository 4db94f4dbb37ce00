package com.meituan.retail.c.android.trade.function.router;

import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.common.android.utils.IntentExtrasReader;

/**
 * Reads the parameters of a page opened by a route: an intent extra, else the query parameter of
 * the same name in the route's uri.
 */
public class RouterUtils {

    public static <T> T getExtra(Intent intent, String name, T defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        if (intent.hasExtra(name)) {
            return IntentExtrasReader.getExtraOrDefault(intent, name, defaultValue);
        }
        Uri data = intent.getData();
        String value = data == null || data.isOpaque() ? null : data.getQueryParameter(name);
        if (value == null) {
            return defaultValue;
        }
        return IntentExtrasReader.getExtraOrDefault(new Intent().putExtra(name, value), name, defaultValue);
    }

    /** A string parameter of the page: the extra, else the route's query parameter, else the default. */
    public static String getString(Intent intent, String name, String defaultValue) {
        return getExtra(intent, name, defaultValue);
    }

    /** A number parameter of the page: the extra, else the route's query parameter, else the default. */
    public static Long getParam(Intent intent, String name, Long defaultValue) {
        return getExtra(intent, name, defaultValue);
    }

    // Order map
    /** A decimal parameter of the page (the map's target): the extra, else the route's query parameter, else the default. */
    public static Double getDouble(Intent intent, String name, Double defaultValue) {
        Object value = intent == null ? null : intent.hasExtra(name) ? intent.getExtras().get(name)
                : intent.getData() == null || intent.getData().isOpaque() ? null : intent.getData().getQueryParameter(name);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? defaultValue : Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A text parameter of the page, null when it has none. */
    public static String getString(Intent intent, String name) {
        Object value = intent == null ? null : intent.hasExtra(name) ? intent.getExtras().get(name)
                : intent.getData() == null || intent.getData().isOpaque() ? null : intent.getData().getQueryParameter(name);
        return value == null ? null : value.toString();
    }
}
