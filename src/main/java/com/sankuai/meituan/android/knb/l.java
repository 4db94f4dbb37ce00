package com.sankuai.meituan.android.knb;

/**
 * Makes the web page delegate for a kind of host screen.
 */
public final class l {

    private l() {
    }

    public static m a(int hostType) {
        return DelegateFactory.createDefaultDelegate(hostType);
    }
}
