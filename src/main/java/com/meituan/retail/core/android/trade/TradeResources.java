package com.meituan.retail.core.android.trade;

import com.meituan.retail.c.android.R;

/**
 * Resource ids of the trade module by kind; each points at the R field of the same name. Only the
 * kinds and fields of the classes in the build are listed.
 */
public final class TradeResources {

    private TradeResources() {
    }

    // P20
    public static final class Id {
        public static final int tv_quantity = R.id.tv_quantity;
        public static final int tv_dec_quantity = R.id.tv_dec_quantity;
        public static final int tv_inc_quantity = R.id.tv_inc_quantity;
        public static final int comment_edit = R.id.comment_edit;
        public static final int comment_edit_desc = R.id.comment_edit_desc;
        public static final int content_view = R.id.content_view;
        public static final int promotion_view = R.id.promotion_view;
        // P20 coupon to use
        public static final int tv_title = R.id.tv_title;
        public static final int tv_subtitle = R.id.tv_subtitle;
        public static final int tv_checkStore = R.id.tv_checkStore;
        public static final int iv_image = R.id.iv_image;
        public static final int go_to_use = R.id.go_to_use;
    }

    public static final class Layout {
        public static final int trade_view_quantity_control = R.layout.trade_view_quantity_control;
        public static final int trade_activity_coupon_to_use = R.layout.trade_activity_coupon_to_use;
    }

    public static final class Layout2 {
        public static final int trade_layout_comment_edit = R.layout.trade_layout_comment_edit;
        public static final int trade_activity_redirect_show_coupon_popup_window = R.layout.trade_activity_redirect_show_coupon_popup_window;
        public static final int trade_activity_blg_goods_dialog = R.layout.trade_activity_blg_goods_dialog;
    }

    public static final class StringRes {
        public static final int trade_comment_max_text = R.string.trade_comment_max_text;
        public static final int trade_redeem_code_error_finish = R.string.trade_redeem_code_error_finish;
        public static final int trade_coupon_to_use = R.string.trade_coupon_to_use;
    }

    public static final class Styleable {
        public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
        public static final int MaxHeightRecyclerView_maxHeight = R.styleable.MaxHeightRecyclerView_maxHeight;
    }

    public static final class id {
        public static final int iv_close = R.id.iv_close;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int vs_net_request_failed_container = R.id.vs_net_request_failed_container;
        public static final int order_loading_view = R.id.order_loading_view;
        public static final int btn_net_request_retry = R.id.btn_net_request_retry;
        public static final int tv_rules = R.id.tv_rules;
    }

    public static final class layout {
        public static final int trade_activity_rules = R.layout.trade_activity_rules;
    }
}
