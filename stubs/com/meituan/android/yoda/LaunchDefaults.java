// Stands in for the verification SDK's launch defaults (com.meituan.android.yoda.LaunchDefaults).
package com.meituan.android.yoda;

import com.meituan.android.yoda.config.launch.LaunchConfig;

public final class LaunchDefaults {
    private LaunchDefaults() {
    }

    /** Page mode 0 (the confirm page), no action code, no selection callback. */
    public static LaunchConfig createLaunchConfig() {
        return new LaunchConfig.DefaultLaunchConfig();
    }
}
