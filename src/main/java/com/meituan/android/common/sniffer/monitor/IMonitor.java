package com.meituan.android.common.sniffer.monitor;

import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.IBackground;
import com.meituan.android.common.sniffer.behavior.IGoBack;
import com.meituan.android.common.sniffer.behavior.ILifecycle;

/**
 * Checks one kind of monitor command when a watched method runs; it also hears the app's page
 * and background changes.
 */
public interface IMonitor<T extends MonitorConfig.Command> extends ILifecycle, IGoBack, IBackground {
    void execute(String key, T command, Object current, Object[] args);
}
