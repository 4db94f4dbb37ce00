// Stand-in for the pay SDK's screen helper (com.meituan.android.paybase.screen): sizes in pixels of
// this device's screen.
package com.meituan.android.paybase.screen;

import android.content.res.Resources;

public final class ScreenHelper {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    private ScreenHelper() {
    }

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    /** The pixels of dp density-independent pixels, at least 1 for a positive dp. */
    public int dp(float dp) {
        float px = dp * Resources.getSystem().getDisplayMetrics().density;
        return dp > 0 ? Math.max(1, Math.round(px)) : Math.round(px);
    }
}
