package com.meituan.retail.c.android.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.retail.common.android.utils.AppInfoUtils;

/**
 * The channel this app reports its statistics and metrics under.
 */
public class MetricsReporter implements com.meituan.retail.elephant.init.ChannelConfig {

    private final Context context;

    public MetricsReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getChannel() {
        String channel = AppInfoUtils.getChannel();
        return channel == null ? "" : channel;
    }

    @Override
    public String getChannelName() {
        return "maicai";
    }

    @Override
    public String getChannelId() {
        return getChannel();
    }

    @Override
    public String getSource() {
        return "maicai";
    }

    @Override
    public String getBuildType() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }

    @Override
    public String getTerminal() {
        return "android";
    }
}
