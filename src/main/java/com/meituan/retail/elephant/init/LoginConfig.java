package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.pojo.OAuthItem;

import java.util.List;

/**
 * Login settings the host supplies; only getOAuthItems may return null.
 */
public interface LoginConfig {
    int getLoginMode();

    @NonNull
    String getLoginTip();

    @Nullable
    List<OAuthItem> getOAuthItems();

    @NonNull
    String getLoginSource();

    @NonNull
    String getAppKey();
}
