package com.meituan.android.common.performance.utils;

/**
 * Told when the app moves between foreground and background (see ActivityUtil).
 */
public interface ApplicationSwitchMonitor {
    void applicationEnterForeground();

    void applicationEnterBackground();
}
