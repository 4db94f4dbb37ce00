package com.dianping.nvnetwork;

/**
 * The long-link tunnel settings of the network service. The tunnel server is not reachable here,
 * so requests always go over plain HTTP.
 */
public final class l {

    private static final l DEFAULT = new l();

    private l() {
    }

    public static l a() {
        return DEFAULT;
    }
}
