/*
 * Answers the ThirdPartyConfig queries for access key, secret key and redirect URI with fixed
 * string literals. Nothing is read at runtime, so changing a value means editing its literal here.
 */
package com.meituan.retail.c.android.init;

import android.support.annotation.NonNull;

import com.meituan.retail.elephant.init.ThirdPartyConfig;

public class MiniProgramConfig implements ThirdPartyConfig {

    @Override
    @NonNull
    public String getAccessKey() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    @NonNull
    public String getSecretKey() {
        return "YOUR_MINI_PROGRAM_ID";
    }

    @Override
    @NonNull
    public String getRedirectUri() {
        return "YOUR_QQ_APP_ID";
    }
}
