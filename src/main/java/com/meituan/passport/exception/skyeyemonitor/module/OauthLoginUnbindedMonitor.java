package com.meituan.passport.exception.skyeyemonitor.module;

/**
 * The monitor module SkyeyeMonitor gives for its type; no page in the tree reports through it.
 */
public class OauthLoginUnbindedMonitor implements MonitorModule2 {
}
