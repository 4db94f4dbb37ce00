package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The locate SDK's settings: one preferences file that the config download writes and every
 * module reads; listeners hear when it changed.
 */
public class ConfigCenter {
    public static final String SP_NAME = "locate_config_sp";
    public static final String ENABLE_REPORT = "enable_report";

    private static final List<ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface ConfigChangeListener {
        void onLocateConfigChange();

        void onCollectConfigChange();

        void onTrackConfigChange();
    }

    public static SharedPreferences getConfigSharePreference(Context context) {
        if (context == null) {
            context = ContextProvider.getContext();
        }
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getConfigSharePreference() {
        return getConfigSharePreference(ContextProvider.getContext());
    }

    public static void addConfigChangeListener(ConfigChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeConfigChangeListener(ConfigChangeListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that the settings changed. */
    public static void notifyConfigChange() {
        for (ConfigChangeListener l : listeners) {
            l.onLocateConfigChange();
            l.onCollectConfigChange();
            l.onTrackConfigChange();
        }
    }
}
