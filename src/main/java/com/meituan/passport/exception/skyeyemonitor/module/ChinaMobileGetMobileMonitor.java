package com.meituan.passport.exception.skyeyemonitor.module;

/**
 * Declares no members, which MonitorModule2 permits because it requires none.
 */
public class ChinaMobileGetMobileMonitor implements MonitorModule2 {
}
