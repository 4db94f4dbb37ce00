package com.meituan.android.common.sniffer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.bean.ExcludeConfig;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.util.GsonUtil;

import java.util.Map;

/**
 * The sniffer configuration: the switch, the monitors by method number, the silenced modules and
 * the http commands by module. The configuration server is not available here; a configuration is
 * given to update (JSON of {@link SnifferConfig}), kept in preferences and read back by init.
 */
public final class ConfigManager {
    private static final String PREFS = "sniffer_config";
    private static final String KEY = "config";

    private static volatile SnifferConfig config;
    private static volatile SharedPreferences preferences;

    private ConfigManager() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (!TextUtils.isEmpty(stored)) {
            parse(stored);
        }
    }

    public static boolean update(String json) {
        if (!parse(json)) {
            return false;
        }
        if (preferences != null) {
            preferences.edit().putString(KEY, json).apply();
        }
        return true;
    }

    private static boolean parse(String json) {
        try {
            SnifferConfig parsed = GsonUtil.getCommandGson().fromJson(json, SnifferConfig.class);
            if (parsed == null) {
                return false;
            }
            config = parsed;
            return true;
        } catch (RuntimeException e) {
            Reporter.reportCrash(e);
            return false;
        }
    }

    public static boolean isEnabled() {
        SnifferConfig current = config;
        return current != null && current.enabled;
    }

    public static Map<String, MonitorConfig> getMonitorConfig() {
        SnifferConfig current = config;
        return current != null ? current.monitors : null;
    }

    public static Map<String, ExcludeConfig> getExcludeConfigMap() {
        SnifferConfig current = config;
        return current != null ? current.excludes : null;
    }

    public static Map<String, MonitorConfig.Command> getHttpCommandMap() {
        SnifferConfig current = config;
        return current != null ? current.http : null;
    }

    public static class SnifferConfig {
        public boolean enabled;
        public Map<String, MonitorConfig> monitors;
        public Map<String, ExcludeConfig> excludes;
        public Map<String, MonitorConfig.Command> http;
    }
}
