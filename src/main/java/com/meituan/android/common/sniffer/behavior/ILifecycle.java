package com.meituan.android.common.sniffer.behavior;

/**
 * Activity lifecycle events as AppActiveBus forwards them (page class name and instance hash).
 */
public interface ILifecycle extends ActivityEventListener2 {
}
