package com.sankuai.meituan.android.knb.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short messages the web container shows over its page.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows the text over the screen, unless the screen is gone or closing. */
    public static void show(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
