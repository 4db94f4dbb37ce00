package com.meituan.retail.c.android.ui.jump;

/**
 * Links the home toolbox opens: self-service buying, the pay code and the scanner.
 * They are the routed paths of JumpPaths, so they carry the same base URL.
 */
public final class JumpUrls {
    public static final String SELF_BUY_URL = JumpPaths.SELFSHOPPING_LAUNCH;
    public static final String PAY_CODE_URL = JumpPaths.BARCODE_CASHIER_LAUNCH;
    public static final String SCAN_URL = JumpPaths.SCANCODE_LAUNCH;

    private JumpUrls() {
    }
}
