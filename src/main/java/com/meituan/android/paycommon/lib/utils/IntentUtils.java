package com.meituan.android.paycommon.lib.utils;

import android.content.Intent;

/**
 * Intents among the pay screens: an exit intent, delivered to a pay screen already open, asks it to
 * close.
 */
public final class IntentUtils {
    public static final String EXTRA_EXIT = "pay_exit";

    private IntentUtils() {
    }

    public static boolean isExitIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_EXIT, false);
    }
}
