// Stand-in for the hybrid cashier's remote configuration bean (package hybridcashier.config.bean,
// absent from the tree): the switches and the page path the config service (horn) hands out, read
// by Gson from its JSON.
package com.meituan.android.hybridcashier.config.bean;

import java.util.List;

public class HybridCashierConfig {
    private boolean hybridCashierEnable;
    private boolean downgradeOldCashier;
    private boolean reportLastPageEnable;
    private Boolean disableTitleBarLoading = Boolean.FALSE;
    private String hybridCashierPath;
    private List<String> enabledHybridMerchantNo;
    private List<String> enabledHybridPages;
    private NeoConfigurations neoConfigurations;
    private CaptureOptions captureOptions;

    public boolean isHybridCashierEnable() {
        return hybridCashierEnable;
    }

    public boolean isDowngradeOldCashier() {
        return downgradeOldCashier;
    }

    public boolean isReportLastPageEnable() {
        return reportLastPageEnable;
    }

    public Boolean isDisableTitleBarLoading() {
        return disableTitleBarLoading;
    }

    /** The cashier page's path on the hybrid host, e.g. "/resource/hybrid_icashier/1.0.1/index.html". */
    public String getHybridCashierPath() {
        return hybridCashierPath;
    }

    public List<String> getEnabledHybridMerchantNo() {
        return enabledHybridMerchantNo;
    }

    public List<String> getEnabledHybridPages() {
        return enabledHybridPages;
    }

    public NeoConfigurations getNeoConfigurations() {
        return neoConfigurations;
    }

    public CaptureOptions getCaptureOptions() {
        return captureOptions;
    }
}
