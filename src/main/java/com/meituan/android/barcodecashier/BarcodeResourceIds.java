package com.meituan.android.barcodecashier;

/**
 * The barcode cashier's pay-settings page resource ids, pointing at the generated R.
 */
public final class BarcodeResourceIds {
    private BarcodeResourceIds() {
    }

    public static final class layout {
        public static final int barcode__pay_manager = R.layout.barcode__pay_manager;
    }

    public static final class string {
        public static final int barcode__pay_setting_title = R.string.barcode__pay_setting_title;
    }

    public static final class id {
        public static final int barcode_wxnopass_title = R.id.barcode_wxnopass_title;
        public static final int barcode_wxnopass_tips = R.id.barcode_wxnopass_tips;
        public static final int wechat_pay_without_password = R.id.wechat_pay_without_password;
    }
}
