package com.sankuai.meituan.switchtestenv;

/**
 * Told when the test environment changes: reset is true when the app went back to the online
 * environment.
 */
public interface SwitchListener {
    void onEnvChanged(boolean reset);
}
