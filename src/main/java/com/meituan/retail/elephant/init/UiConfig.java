/*
 * UiConfig declares the UI text, icon and activity settings passed to ElephantManager.setUiConfig.
 * Strings default to empty, resource ids to 0, flags to false and class getters to null.
 * getSubTitle and getSubtitle are separate methods, as are getMainActivityClass and
 * getActivityClass, so overriding one never changes the other.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public interface UiConfig {
    @NonNull
    default String getTitle() {
        return "";
    }

    @NonNull
    default String getSubTitle() {
        return "";
    }

    @NonNull
    default String getLoadingText() {
        return "";
    }

    @NonNull
    default String getEmptyText() {
        return "";
    }

    /**
     * DrawableRes marks the value as a drawable resource id; the default 0 means none is set.
     */
    @DrawableRes
    default int getLogoRes() {
        return 0;
    }

    default Class<?> getMainActivityClass() {
        return null;
    }

    default boolean isShowTitleBar() {
        return false;
    }

    default int getIconRes() {
        return 0;
    }

    default boolean isEnabled() {
        return false;
    }

    default String getSubtitle() {
        return "";
    }

    default String getPlaceholder() {
        return "";
    }

    default String getDescription() {
        return "";
    }

    default Class<?> getActivityClass() {
        return null;
    }
}
