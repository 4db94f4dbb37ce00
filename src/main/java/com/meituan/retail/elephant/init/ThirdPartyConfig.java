/*
 * ThirdPartyConfig declares the app ids, keys and redirect URI for third-party services, passed to
 * ElephantManager.setThirdPartyConfig. Every getter defaults to an empty string, never null.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

public interface ThirdPartyConfig {
    @NonNull
    default String getWeChatAppId() {
        return "";
    }

    @NonNull
    default String getQqAppId() {
        return "";
    }

    @NonNull
    default String getWeiboAppKey() {
        return "";
    }

    default String getAccessKey() {
        return "";
    }

    default String getSecretKey() {
        return "";
    }

    default String getRedirectUri() {
        return "";
    }
}
