package com.meituan.android.mrn.config;

/**
 * The host app's AppProvider: the one set, else one made from the app's MRN config; null when the
 * app gives neither.
 */
public final class AppProviderHolder {

    private static volatile AppProvider appProvider;

    private AppProviderHolder() {
    }

    public static void setAppProvider(AppProvider provider) {
        appProvider = provider;
    }

    public static AppProvider getAppProvider() {
        if (appProvider != null) {
            return appProvider;
        }
        final MRNConfig config = ConfigFactory.getConfig();
        if (config == null) {
            return null;
        }
        return new AppProvider() {
            @Override
            public String getAppName() {
                return config.getEnvironment();
            }

            @Override
            public String getVersionName() {
                return config.getAppVersion();
            }

            @Override
            public String getChannel() {
                return config.getChannel();
            }

            @Override
            public String getDeviceId() {
                return config.getDeviceId();
            }
        };
    }
}
