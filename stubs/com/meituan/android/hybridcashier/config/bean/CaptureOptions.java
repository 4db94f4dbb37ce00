// Stand-in for the hybrid cashier's screen capture options bean (package hybridcashier.config.bean,
// absent from the tree), part of HybridCashierConfig.
package com.meituan.android.hybridcashier.config.bean;

import java.util.List;

public class CaptureOptions {
    private boolean captureEnable;
    private boolean captureGZipEnable;
    private boolean captureOnWebViewBackButtonsEnable;
    private int captureWidth;
    private int captureHeight;
    private int captureQuality;
    private List<String> captureButtonList;

    public boolean isCaptureEnable() {
        return captureEnable;
    }

    public boolean isCaptureGZipEnable() {
        return captureGZipEnable;
    }

    public boolean isCaptureOnWebViewBackButtonsEnable() {
        return captureOnWebViewBackButtonsEnable;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public int getCaptureQuality() {
        return captureQuality;
    }

    public List<String> getCaptureButtonList() {
        return captureButtonList;
    }
}
