package com.meituan.retail.elephant.init;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

/**
 * Screen texts and logo; the main activity class is not annotated.
 */
public interface UiConfig {
    @NonNull
    String getTitle();

    @NonNull
    String getSubTitle();

    @NonNull
    String getLoadingText();

    @NonNull
    String getEmptyText();

    @DrawableRes
    int getLogoRes();

    Class<?> getMainActivityClass();

    boolean isShowTitleBar();
}
