package com.meituan.android.common.sniffer.monitor;

import com.meituan.android.common.sniffer.bean.MonitorArgs;

/**
 * Decides for a custom command whether the watched call went wrong (registered by module name
 * through Sniffer.registerMonitorHandler).
 */
public interface IMonitorHandler {
    boolean isWrong(MonitorArgs args);
}
