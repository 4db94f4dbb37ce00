/*
 * LoginConfig declares the login settings passed to ElephantManager.setLoginConfig, with defaults
 * of 0, empty strings and a null OAuth list. DefaultLoginConfig overrides the first five getters
 * and inherits the rest.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.pojo.OAuthItem;

import java.util.List;

public interface LoginConfig {
    default int getLoginMode() {
        return 0;
    }

    @NonNull
    default String getLoginTip() {
        return "";
    }

    /**
     * Null, not an empty list, so a reader must check it before use.
     */
    @Nullable
    default List<OAuthItem> getOAuthItems() {
        return null;
    }

    @NonNull
    default String getLoginSource() {
        return "";
    }

    @NonNull
    default String getAppKey() {
        return "";
    }

    default int getLoginType() {
        return 0;
    }

    default String getLoginToken() {
        return "";
    }

    default String getAppId() {
        return "";
    }
}
