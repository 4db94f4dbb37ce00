package com.meituan.retail.c.android.network.checker;

/**
 * The app's network state as the network change receiver last reported it.
 */
public final class SettingItemData {

    private static final SettingItemData INSTANCE = new SettingItemData();
    private volatile boolean connected = true;

    private SettingItemData() {
    }

    public static SettingItemData getInstance() {
        return INSTANCE;
    }

    public void onNetworkConnected() {
        connected = true;
    }

    public void onNetworkDisconnected() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
