package com.meituan.android.neohybrid.hybrid.tunnel;

import java.util.Map;

/**
 * Holds the process-wide parameter tunnel: the global parameters every hybrid page and report
 * reads (SDK versions and the like).
 */
public final class GlobalTunnelHolder {
    private static final GlobalTunnelHolder INSTANCE = new GlobalTunnelHolder();

    private GlobalTunnelHolder() {
    }

    public static GlobalTunnelHolder getInstance() {
        return INSTANCE;
    }

    public static ParamReader getTunnel() {
        return ParamTunnel.getInstance();
    }

    /** The global parameters, live. */
    public Map<String, Object> getData() {
        return ParamTunnel.getInstance().getAllGlobalParams();
    }

    /** The global parameters, live. */
    public Map<String, Object> getAllGlobalParams() {
        return getData();
    }

    /** Puts the given global parameters (others stay). */
    public void setGlobalParams(Map<String, Object> params) {
        addParams(params);
    }

    public void addParams(Map<String, Object> params) {
        ParamTunnel.getInstance().putGlobalParams(params);
    }
}
