// Stands in for a part of the maker's passport (sign-in) SDK that the tree does not hold.
package com.meituan.passport.config;

/**
 * The login pages' look as the app sets it (the China Mobile page's picture); none set, the pages
 * show their own.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private LoginConfig loginConfig;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    /** The login pages' settings. */
    public static class LoginConfig {
        private final ChinaMobileConfig chinaMobileConfig = new ChinaMobileConfig();

        public ChinaMobileConfig getChinaMobileConfig() {
            return chinaMobileConfig;
        }
    }

    /** The China Mobile one-tap page's picture. */
    public static class ChinaMobileConfig {
        private int imageResId;

        public int getImageResId() {
            return imageResId;
        }

        public ChinaMobileConfig setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }
    }
}
