// Stand-in for the hybrid SDK host (package neohybrid, absent from the tree; the hybrid web runtime
// itself can't run here): it keeps the host's configuration provider and the debug switch.
package com.meituan.android.neohybrid;

public final class NeoHybridSdk {
    private static volatile NeoConfigProvider provider;
    private static volatile boolean debug;

    private NeoHybridSdk() {
    }

    public static void setConfigProvider(NeoConfigProvider configProvider) {
        provider = configProvider;
    }

    public static NeoConfigProvider getProvider() {
        return provider;
    }

    public static boolean isDebug() {
        return debug;
    }
}
