package com.meituan.android.common.sniffer;

/**
 * Holds the Sniffer implementation set by Sniffer.init; null until then.
 */
final class SnifferProxy {
    static volatile ISniffer sniffer;

    private SnifferProxy() {
    }
}
