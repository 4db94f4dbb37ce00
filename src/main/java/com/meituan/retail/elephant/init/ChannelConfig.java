package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;

/**
 * Channel attribution; every getter must return non-null.
 */
public interface ChannelConfig {
    @NonNull
    String getChannel();

    @NonNull
    String getSubChannel();

    @NonNull
    String getChannelName();

    @NonNull
    String getCampaign();

    @NonNull
    String getSource();
}
