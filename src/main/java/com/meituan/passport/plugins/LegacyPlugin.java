/*
 * Deprecated stub plugin that reports itself unsupported and disabled and gives an empty default
 * value.
 */
package com.meituan.passport.plugins;

@Deprecated
public class LegacyPlugin {

    public boolean isSupported() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getDefaultValue() {
        return "";
    }
}
