/*
 * Declares a callback that receives an activity, an int and a string.
 */
package com.meituan.android.paycommon.lib.config;

import android.app.Activity;

public interface ConfigCallback {
    void onConfigEvent(Activity activity, int i, String str);
}
