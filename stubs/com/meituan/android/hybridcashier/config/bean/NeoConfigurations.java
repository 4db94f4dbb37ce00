// Stand-in for the hybrid cashier's combined switches bean (package hybridcashier.config.bean,
// absent from the tree), part of HybridCashierConfig.
package com.meituan.android.hybridcashier.config.bean;

public class NeoConfigurations {
    private boolean sharkEnable;
    private boolean sharkRequestEnable;
    private boolean offlineEnable;
    private boolean loadingEnable;
    private boolean checkOfflinePackageEnable;
    private WebLoadOptions webLoadOptions;

    public boolean isSharkEnable() {
        return sharkEnable;
    }

    public boolean isSharkRequestEnable() {
        return sharkRequestEnable;
    }

    public boolean isOfflineEnable() {
        return offlineEnable;
    }

    public boolean isLoadingEnable() {
        return loadingEnable;
    }

    public boolean isCheckOfflinePackageEnable() {
        return checkOfflinePackageEnable;
    }

    public WebLoadOptions getWebLoadOptions() {
        return webLoadOptions;
    }
}
