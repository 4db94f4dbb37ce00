package com.meituan.android.paycommon.lib.config;

import android.app.Activity;

/**
 * The host's handler for a page that a server code asks for (for example a locked account).
 */
public interface PayPageHandler {
    void a(Activity activity, int code, String message);
}
