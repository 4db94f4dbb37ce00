// Stand-in for the maker's MAPI settings holder (com.dianping.dataservice.mapi).
package com.dianping.dataservice.mapi;

public final class MApiServiceHolder {
    private static MApiConfig config;

    private MApiServiceHolder() {
    }

    public static synchronized MApiConfig config() {
        return config;
    }

    public static synchronized void setConfig(MApiConfig value) {
        config = value;
    }
}
