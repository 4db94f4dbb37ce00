package com.meituan.android.common.sniffer.annotation.type;

/**
 * A state the app must be in for a monitor command to be checked.
 */
public enum SnifferCondition {
    ANY, APP_FOREGROUND, APP_BACKGROUND, NETWORK_CONNECTED, NETWORK_DISCONNECTED
}
