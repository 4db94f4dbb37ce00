package com.meituan.android.paycommon.lib.settings;

/**
 * One pay debug setting as a settings row shows it: its title, its current value, the values it
 * may be reset to and the values it had before (newest first).
 */
public class SettingItemData {
    private final String title;
    private final String value;
    private final String[] defaultValues;
    private final String[] lastValues;

    public SettingItemData(String title, String value, String[] defaultValues, String[] lastValues) {
        this.title = title;
        this.value = value;
        this.defaultValues = defaultValues == null ? new String[0] : defaultValues.clone();
        this.lastValues = lastValues == null ? new String[0] : lastValues.clone();
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String[] getDefaultValues() {
        return defaultValues.clone();
    }

    public String[] getLastValues() {
        return lastValues.clone();
    }
}
