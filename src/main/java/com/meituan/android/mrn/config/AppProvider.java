package com.meituan.android.mrn.config;

/**
 * What the host app tells the MRN container about itself (its name, version, channel, device).
 */
public interface AppProvider {
    String getAppName();

    String getVersionName();

    String getChannel();

    String getDeviceId();
}
