package com.meituan.retail.c.android.cookbook.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** A page's int argument: its extra (an int or digits), else its link's query parameter, else the default. */
public class IntentUtils {

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        Object extra = intent.getExtras() == null ? null : intent.getExtras().get(key);
        if (extra instanceof Number) {
            return ((Number) extra).intValue();
        }
        String text = extra instanceof String ? (String) extra : null;
        Uri data = intent.getData();
        if (text == null && data != null && data.isHierarchical()) {
            text = data.getQueryParameter(key);
        }
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
