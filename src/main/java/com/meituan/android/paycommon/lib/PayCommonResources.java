package com.meituan.android.paycommon.lib;

/**
 * Resource ids of the pay common screens, pointing at R.
 */
public final class PayCommonResources {
    private PayCommonResources() {
    }

    public static final class IdResources {
        public static final int safe_keyboard = R.id.safe_keyboard;
        public static final int safe_password = R.id.safe_password;
        public static final int forget_psw = R.id.forget_psw;
        public static final int cancel = R.id.cancel;
        public static final int error_tip = R.id.error_tip;
        public static final int title = R.id.title;
        public static final int sub_title = R.id.sub_title;
        public static final int tip = R.id.tip;
        public static final int subtip = R.id.subtip;
        public static final int price_bank_container = R.id.price_bank_container;
        public static final int verify_psw_bg = R.id.verify_psw_bg;
        public static final int verify_psw_window = R.id.verify_psw_window;
        public static final int web_dialog_root = R.id.web_dialog_root;
        public static final int content = R.id.content;
        public static final int middle_scrollview = R.id.middle_scrollview;
        public static final int top_container = R.id.top_container;
        public static final int ad_picture = R.id.ad_picture;
        public static final int bottom_container = R.id.bottom_container;
        public static final int final_price = R.id.final_price;
        public static final int original_price = R.id.original_price;
        public static final int discount = R.id.discount;
        public static final int discount_name = R.id.discount_name;
        public static final int discount_amount = R.id.discount_amount;
        public static final int coupon_list = R.id.coupon_list;
        public static final int check_coupon = R.id.check_coupon;
        public static final int check_path = R.id.check_path;
        public static final int check_tip = R.id.check_tip;
        public static final int btn_i_know = R.id.btn_i_know;
        public static final int choice_container = R.id.choice_container;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_go_to_next_page = R.id.btn_go_to_next_page;
        public static final int reward_tag = R.id.reward_tag;
        public static final int reward_name = R.id.reward_name;
        public static final int reward_amount = R.id.reward_amount;
    }

    public static final class LayoutResources {
        public static final int paycommon__password_verify_fragment = R.layout.paycommon__password_verify_fragment;
        public static final int paycommon__web_dialog_activity = R.layout.paycommon__web_dialog_activity;
        public static final int paycommon__dialog_success_promotion_guide = R.layout.paycommon__dialog_success_promotion_guide;
        public static final int paycommon__dialog_success_guide_coupon_item = R.layout.paycommon__dialog_success_guide_coupon_item;
    }

    public static final class StringResources {
        public static final int paybase__password_verify_title = R.string.paybase__password_verify_title;
        public static final int paycommon__dialog_coupon_guide_pay_success = R.string.paycommon__dialog_coupon_guide_pay_success;
        public static final int paycommon__dialog_coupon_guide_i_know = R.string.paycommon__dialog_coupon_guide_i_know;
        public static final int paycommon__dialog_coupon_guide_click_i_know = R.string.paycommon__dialog_coupon_guide_click_i_know;
        public static final int paycommon__dialog_coupon_guide_click_cancel = R.string.paycommon__dialog_coupon_guide_click_cancel;
        public static final int paycommon__dialog_coupon_guide_click_go_to_next_page = R.string.paycommon__dialog_coupon_guide_click_go_to_next_page;
    }

    public static final class ColorResources {
        public static final int transparent = R.color.transparent;
    }

    public static final class StyleResources {
        public static final int paycommon__dialog_activity = R.style.paycommon__dialog_activity;
        public static final int paycommon__transparent_dialog = R.style.paycommon__transparent_dialog;
    }

    public static final class DrawableResources {
        public static final int paycommon__webview_dialog_left_arrow = R.drawable.paycommon__webview_dialog_left_arrow;
    }
}
