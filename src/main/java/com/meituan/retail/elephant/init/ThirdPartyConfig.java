package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

/**
 * Third-party app ids; all must be non-null.
 */
public interface ThirdPartyConfig {
    @NonNull
    String getWeChatAppId();

    @NonNull
    String getQqAppId();

    @NonNull
    String getWeiboAppKey();
}
