package com.meituan.retail.c.android.goodsdetail;

/**
 * Resource ids of this module by kind; each points at the R field of the same name.
 */
public final class GoodsDetailResources {

    private GoodsDetailResources() {
    }

    public static final class GoodsDetailResLayout {
        public static final int goods_detail_view_home_banner_indicator = R.layout.goods_detail_view_home_banner_indicator;
        public static final int goods_detail_view_num_banner_indicator = R.layout.goods_detail_view_num_banner_indicator;
        public static final int goods_detail_view_detail_num_banner_indicator = R.layout.goods_detail_view_detail_num_banner_indicator;
        public static final int goods_detail_activity_status_layout = R.layout.goods_detail_activity_status_layout;
        public static final int goods_detail_activity_base_layout = R.layout.goods_detail_activity_base_layout;
        public static final int goods_detail_activity_base_layout1 = R.layout.goods_detail_activity_base_layout1;
        public static final int view_loading = R.layout.view_loading;
        public static final int include_net_request_failed = R.layout.include_net_request_failed;
    }

    public static final class GoodsDetailResId {
        public static final int view_status = R.id.view_status;
        public static final int layout_header = R.id.layout_header;
        public static final int layout_footer = R.id.layout_footer;
        public static final int layout_content = R.id.layout_content;
        public static final int tv_tips = R.id.tv_tips;
        public static final int btn_net_request_retry = R.id.btn_net_request_retry;
        public static final int ptr_goods_detail_list = R.id.ptr_goods_detail_list;
        public static final int iv_back_to_top = R.id.iv_back_to_top;
    }

    public static final class GoodsDetailResDimen {
        public static final int goods_detail_activity_title_bar_height = R.dimen.goods_detail_activity_title_bar_height;
        public static final int goods_detail_activity_nav_bar_height = R.dimen.goods_detail_activity_nav_bar_height;
    }

    /** The title bar's views. */
    public static final class id {
        public static final int sdv_share_invitation = R.id.sdv_share_invitation;
        public static final int tv_title = R.id.tv_title;
        public static final int bar_goods_detail_nav = R.id.bar_goods_detail_nav;
        public static final int divider_nav_bar = R.id.divider_nav_bar;
        public static final int iv_go_back = R.id.iv_go_back;
        public static final int panel_shopping_cart = R.id.panel_shopping_cart;
        public static final int tv_goods_count = R.id.tv_goods_count;
    }

    public static final class layout {
        public static final int goods_detail_view_goods_detail_tablayout_item = R.layout.goods_detail_view_goods_detail_tablayout_item;
    }

    public static final class GoodsDetailResString {
        public static final int indicator_icon = R.string.indicator_icon;
        public static final int indicator_num = R.string.indicator_num;
        public static final int detail_indicator_num = R.string.detail_indicator_num;
    }

    public static final class GoodsDetailResStyleable {
        public static final int[] PagerIndicator = R.styleable.PagerIndicator;
        public static final int PagerIndicator_indicatoSytle = R.styleable.PagerIndicator_indicatoSytle;
    }
}
