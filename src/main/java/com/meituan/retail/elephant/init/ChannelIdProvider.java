package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

/**
 * Web settings of an app that also names the channel its web pages authorize with: the
 * authorization scope and key.
 */
public abstract class ChannelIdProvider extends DefaultWebConfig {

    @NonNull
    public abstract String getAuthScope();

    @NonNull
    public abstract String getAuthKey();
}
