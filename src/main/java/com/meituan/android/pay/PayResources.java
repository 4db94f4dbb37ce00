package com.meituan.android.pay;

/**
 * Resource ids of the pay SDK, pointing at R.
 */
public final class PayResources {
    private PayResources() {
    }

    public static final class drawable {
        public static final int mpay_icon_payment_loading_detection = R.drawable.mpay_icon_payment_loading_detection;
        public static final int mpay_open_fingerprint_loading = R.drawable.mpay_open_fingerprint_loading;
    }
}
