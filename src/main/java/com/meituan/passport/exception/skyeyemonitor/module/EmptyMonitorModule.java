/*
 * Implements MonitorModule2 with an empty body, adding no members of its own.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

public class EmptyMonitorModule implements MonitorModule2 {
}
