package com.meituan.android.paycommon.lib.settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pay SDK's debug options (shown in its debug panel in debug builds): each option is a
 * SettingItemData by title; the chosen values are what the SDK reads (the flavor, the debug host).
 */
final class BarcodeBiggerDialog {
    static final String OPTION_FLAVOR = "flavor";
    static final String OPTION_DEBUG_HOST = "debug_host";
    private static final Map<String, SettingItemData> OPTIONS = new LinkedHashMap<>();
    private static boolean panelReady;

    private BarcodeBiggerDialog() {
    }

    /** Makes the debug options with their default values. */
    static synchronized void setupDebugOptions() {
        if (!OPTIONS.containsKey(OPTION_FLAVOR)) {
            OPTIONS.put(OPTION_FLAVOR, new SettingItemData(OPTION_FLAVOR, "release", new String[]{"release", "debug"}, new String[0]));
        }
        if (!OPTIONS.containsKey(OPTION_DEBUG_HOST)) {
            OPTIONS.put(OPTION_DEBUG_HOST, new SettingItemData(OPTION_DEBUG_HOST, null, new String[0], new String[0]));
        }
    }

    /** The debug panel can show the options now. */
    static synchronized void setupDebugPanel() {
        panelReady = !OPTIONS.isEmpty();
    }

    static synchronized boolean isPanelReady() {
        return panelReady;
    }

    /** The value chosen for an option, or null when there is no such option. */
    static synchronized String getOption(String title) {
        SettingItemData item = OPTIONS.get(title);
        return item == null ? null : item.getValue();
    }

    /** Chooses a value for an option (the debug panel's side). */
    static synchronized void setOption(String title, String value) {
        SettingItemData item = OPTIONS.get(title);
        OPTIONS.put(title, new SettingItemData(title, value,
                item == null ? new String[0] : item.getDefaultValues(), item == null ? new String[0] : item.getLastValues()));
    }

    static String getFlavor() {
        return getOption(OPTION_FLAVOR);
    }
}
