package com.meituan.retail.c.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app as the retail pages see it: its application id, its route scheme and its remote
 * configuration values.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static final String CONFIG_PREFS = "retail_app_config";

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppDelegate.getAppContext();
    }

    /** The application id (package name) of the running app. */
    public String getApplicationId() {
        return getContext().getPackageName();
    }

    /** The version name of the installed app. */
    public String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getApplicationId(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the settings page offers the scan entry. */
    public boolean isScanEntryEnabled() {
        return true;
    }

    /** The in-app route url of the path: the router's base url and the path. */
    public static String buildSchemeUrl(String path) {
        String base = AppDelegate.getAppInfo().getRouterBaseUrl();
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    // The capture screen: whether a store was chosen, the debug flag, the main thread
    public boolean hasChosenPoi() {
        return com.meituan.retail.android.poi.PoiManager.getInstance().hasPoi();
    }

    public static boolean isDebug() {
        return AppDelegate.isDebug();
    }

    public static android.os.Handler getMainHandler() {
        return AppDelegate.getMainHandler();
    }

    public static Config getConfig() {
        return new Config(getContext().getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE));
    }

    /** The app's configuration values, by key, as the configuration sync stored them. */
    public static class Config {
        private final SharedPreferences prefs;

        Config(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getValue(String key) {
            return prefs.getString(key, null);
        }
    }
}
