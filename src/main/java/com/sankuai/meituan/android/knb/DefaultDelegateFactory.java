package com.sankuai.meituan.android.knb;

/**
 * Makes the web page delegate for a kind of host screen.
 */
public final class DefaultDelegateFactory {

    private DefaultDelegateFactory() {
    }

    public static BaseWebPage a(int hostType) {
        return DelegateFactory.createDefaultDelegate(hostType);
    }
}
