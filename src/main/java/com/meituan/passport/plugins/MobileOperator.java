package com.meituan.passport.plugins;

/**
 * The phone's carrier as the host app knows it (for the carrier one-tap sign-in and its reports).
 */
public interface MobileOperator {

    String getOperatorType();

    /** The operator sign-in page's look for this carrier. */
    UiConfig getUiConfig();

    interface UiConfig {
        @android.support.annotation.DrawableRes
        int getIconResId();
    }
}
