/*
 * ChannelConfig lists the channel and attribution strings a host registers through
 * ElephantManager.setChannelConfig. Every getter defaults to an empty string, never null, so an
 * implementation overrides only the values it has.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

public interface ChannelConfig {
    @NonNull
    default String getChannel() {
        return "";
    }

    @NonNull
    default String getSubChannel() {
        return "";
    }

    @NonNull
    default String getChannelName() {
        return "";
    }

    @NonNull
    default String getCampaign() {
        return "";
    }

    @NonNull
    default String getSource() {
        return "";
    }

    default String getChannelId() {
        return "";
    }

    default String getBuildType() {
        return "";
    }

    default String getTerminal() {
        return "";
    }
}
