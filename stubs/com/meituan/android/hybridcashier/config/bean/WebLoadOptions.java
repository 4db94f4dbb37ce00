// Stand-in for the hybrid cashier's web cache options bean (package hybridcashier.config.bean,
// absent from the tree), part of NeoConfigurations.
package com.meituan.android.hybridcashier.config.bean;

public class WebLoadOptions {
    private boolean disableCache;
    private boolean clearCache;

    public boolean isDisableCache() {
        return disableCache;
    }

    public boolean isClearCache() {
        return clearCache;
    }
}
