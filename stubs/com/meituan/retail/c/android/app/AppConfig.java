// Stands in for the maker's remote switches of the retail app (c.android.app): the values the
// configuration sync stored, read by key with a default.
package com.meituan.retail.c.android.app;

import com.meituan.retail.c.android.AppContext;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = AppContext.getConfig().getValue(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String getString(String key, String defaultValue) {
        String value = AppContext.getConfig().getValue(key);
        return value == null ? defaultValue : value;
    }
}
