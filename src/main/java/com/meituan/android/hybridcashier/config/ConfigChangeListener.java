/*
 * Receives the raw config string after CashierConfigManager2 applies a new one.
 */
package com.meituan.android.hybridcashier.config;

public interface ConfigChangeListener {

    void onConfigChanged(String config);
}
