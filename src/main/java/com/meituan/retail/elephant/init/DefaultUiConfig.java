/*
 * Supplies placeholder UI settings: empty texts, no logo and no main activity class. The only
 * difference from the UiConfig defaults is isShowTitleBar, which returns true instead of false.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

public class DefaultUiConfig implements UiConfig {
    @Override // com.meituan.retail.elephant.init.UiConfig
    public int getLogoRes() {
        return 0;
    }

    @Override
    @NonNull
    public String getTitle() {
        return "";
    }

    @Override
    @NonNull
    public String getSubTitle() {
        return "";
    }

    @Override
    @NonNull
    public String getLoadingText() {
        return "";
    }

    @Override
    @NonNull
    public String getEmptyText() {
        return "";
    }

    @Override
    public Class<?> getMainActivityClass() {
        // Null, so any caller must handle the case where no main activity class is given.
        return null;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
