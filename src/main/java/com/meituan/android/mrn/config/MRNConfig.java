package com.meituan.android.mrn.config;

import java.util.List;

public interface MRNConfig {
    String getBundleName();

    boolean isEnabled(String bundleName);

    String getHostUrl();

    String getAppVersion();

    String getChannel();

    boolean isOfflineMode();

    // 是否为非common包
    boolean isNonCommonFlavor();

    List<String> getAssetPaths();

    int getRetryCount();

    int getTimeout();

    boolean isCacheEnabled();

    String getEnvironment();

    int getMaxCacheSize();

    String getDebugServer();

    String getEntryName();

    String getLogLevel();

    String getPlatform();

    String getDeviceId();

    String getUserAgent();

    int getPort();

    String getCityId();

    String getToken();

    String getSecret();

    /** The app's own scheme and host, e.g. "myapp://www.example.com", that page paths go under. */
    String getAppSchemeUri();

    /** The address of the app's web page that opens a web url given to it (encoded) at its end. */
    String getWebUrlPrefix();
}
