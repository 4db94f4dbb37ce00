package com.meituan.retail.c.android.category.components.label.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads a number a page is opened with: an extra (a number, or text holding one), else the query
 * parameter of the intent's link; the default when neither holds a number.
 */
public class IntentLongReader {

    public static long readLong(Intent intent, String key, long defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (extra instanceof Number) {
            return ((Number) extra).longValue();
        }
        String text = extra instanceof String ? (String) extra : null;
        Uri data = intent.getData();
        if (text == null && data != null && data.isHierarchical()) {
            text = data.getQueryParameter(key);
        }
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
