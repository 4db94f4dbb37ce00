/*
 * Wraps a ConfigChangeListener so that each change goes through
 * CashierConfigManager.notifyCallback with the wrapped listener and the raw string, rather than
 * calling it directly.
 */
package com.meituan.android.hybridcashier.config;

public final class ForwardingConfigListener implements ConfigChangeListener {

    private final ConfigChangeListener listener;

    public ForwardingConfigListener(ConfigChangeListener listener) {
        this.listener = listener;
    }

    public static ConfigChangeListener create(ConfigChangeListener listener) {
        return new ForwardingConfigListener(listener);
    }

    @Override
    public void onConfigChanged(String config) {
        CashierConfigManager.notifyCallback(listener, config);
    }
}
