// Stand-in for the pay SDK's screen helper: dp to pixels on this device's screen.
package com.meituan.android.paybase.screen;

import android.content.res.Resources;

public final class ScreenHelper {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    private ScreenHelper() {
    }

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    public int dp(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
