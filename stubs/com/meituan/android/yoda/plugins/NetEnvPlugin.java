// Stands in for the verification SDK's network-environment plugin (com.meituan.android.yoda.plugins.NetEnvPlugin).
package com.meituan.android.yoda.plugins;

/** Chooses the verification server environment; 1 is production, other values are test environments. */
public abstract class NetEnvPlugin {
    public int getNetEnv() {
        return 1;
    }
}
