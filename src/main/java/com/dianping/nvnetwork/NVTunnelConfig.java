package com.dianping.nvnetwork;

/**
 * The long-link tunnel settings of the network service. The tunnel server is not reachable here,
 * so requests always go over plain HTTP.
 */
public final class NVTunnelConfig {

    private static final NVTunnelConfig DEFAULT = new NVTunnelConfig();

    private NVTunnelConfig() {
    }

    public static NVTunnelConfig a() {
        return DEFAULT;
    }
}
