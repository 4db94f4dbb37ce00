/*
 * Gives ChannelIdProvider fixed auth scope and auth key strings, and returns the same values on
 * every call.
 */
package com.meituan.retail.c.android.init;

import android.support.annotation.NonNull;

import com.meituan.retail.elephant.init.ChannelIdProvider;

public class ChannelIdConfig extends ChannelIdProvider {

    @Override
    @NonNull
    public String getAuthScope() {
        return "10920";
    }

    @Override
    @NonNull
    public String getAuthKey() {
        return "10921";
    }
}
