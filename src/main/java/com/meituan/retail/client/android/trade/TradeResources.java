package com.meituan.retail.client.android.trade;

/**
 * Resource ids of the trade module by kind; each points at the R field of the same name. Only the
 * kinds and fields of the classes in the build are listed.
 */
public final class TradeResources {

    private TradeResources() {
    }

    public static final class Id {
        public static final int iv = R.id.iv;
        public static final int fl_container = R.id.fl_container;
        public static final int rv_coupon = R.id.rv_coupon;
        public static final int btn = R.id.btn;
        public static final int content_view = R.id.content_view;
        public static final int tv_coupon_title = R.id.tv_coupon_title;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_reduce_price = R.id.tv_reduce_price;
        public static final int tv_use_limit = R.id.tv_use_limit;
        public static final int promotion_view = R.id.promotion_view;
    }

    public static final class Layout {
        public static final int maicai_trade_view_user_activity_coupon = R.layout.maicai_trade_view_user_activity_coupon;
    }

    public static final class ResString {
        public static final int maicai_trade_coupon_popup_button = R.string.maicai_trade_coupon_popup_button;
        public static final int maicai_trade_btn_activity_coupon = R.string.maicai_trade_btn_activity_coupon;
        public static final int maicai_trade_redeem_code_error_finish = R.string.maicai_trade_redeem_code_error_finish;
    }

    public static final class ResStyle {
        public static final int maicai_controls_SimpleDialog = R.style.maicai_controls_SimpleDialog;
    }

    public static final class ResColor {
        public static final int maicai_controls_transparent = R.color.maicai_controls_transparent;
    }

    public static final class ResLayout {
        public static final int maicai_trade_activity_redirect_show_coupon_popup_window = R.layout.maicai_trade_activity_redirect_show_coupon_popup_window;
    }

    public static final class Layout2 {
        public static final int maicai_trade_view_new_user = R.layout.maicai_trade_view_new_user;
        public static final int maicai_trade_item_user_single_column_coupon = R.layout.maicai_trade_item_user_single_column_coupon;
    }
}
