package com.meituan.android.common.sniffer;

/**
 * The short entry point other SDKs call: a reports a wrong data point, as Sniffer.smell does.
 */
public final class SnifferEntry {
    private SnifferEntry() {
    }

    public static void a(String product, String module, String describe, String appendDescribe, String format) {
        Sniffer.smell(product, module, describe, appendDescribe, format);
    }
}
