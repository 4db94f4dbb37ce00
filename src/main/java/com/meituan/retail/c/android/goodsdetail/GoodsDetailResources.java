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
        public static final int goods_detail_activity_goods_comment_list = R.layout.goods_detail_activity_goods_comment_list;
        public static final int goods_detail_view_goods_comment_list_content = R.layout.goods_detail_view_goods_comment_list_content;
        public static final int goods_detail_view_footer_goods_comment_list = R.layout.goods_detail_view_footer_goods_comment_list;
        public static final int goods_detail_item_goods_comment = R.layout.goods_detail_item_goods_comment;
        public static final int goods_detail_questions_list_layout = R.layout.goods_detail_questions_list_layout;
        public static final int goods_detail_questions_list_footer = R.layout.goods_detail_questions_list_footer;
        public static final int goods_detail_item_question = R.layout.goods_detail_item_question;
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
        public static final int sfl_goods_comment_list = R.id.sfl_goods_comment_list;
        public static final int ptr_goods_comment_list = R.id.ptr_goods_comment_list;
        public static final int tv_comment_user = R.id.tv_comment_user;
        public static final int tv_comment_score = R.id.tv_comment_score;
        public static final int tv_comment_time = R.id.tv_comment_time;
        public static final int tv_comment_content = R.id.tv_comment_content;
        public static final int ll_comment_pictures = R.id.ll_comment_pictures;
        public static final int questions_list = R.id.questions_list;
        public static final int tv_title_toolbar = R.id.tv_title_toolbar;
        public static final int tv_question = R.id.tv_question;
        public static final int tv_question_answer = R.id.tv_question_answer;
        public static final int tv_question_answer_count = R.id.tv_question_answer_count;
    }

    public static final class GoodsDetailResDrawable {
        public static final int goods_detail_divider_goods_comment_item = R.drawable.goods_detail_divider_goods_comment_item;
    }

    public static final class GoodsDetailResDimen {
        public static final int goods_detail_activity_title_bar_height = R.dimen.goods_detail_activity_title_bar_height;
        public static final int goods_detail_activity_nav_bar_height = R.dimen.goods_detail_activity_nav_bar_height;
        public static final int goods_detail_comment_pic_size = R.dimen.goods_detail_comment_pic_size;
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
        public static final int goods_detail_title_activity_goods_comment_list = R.string.goods_detail_title_activity_goods_comment_list;
        public static final int goods_detail_questions_title = R.string.goods_detail_questions_title;
        public static final int goods_detail_comment_score = R.string.goods_detail_comment_score;
        public static final int goods_detail_question_answer_count = R.string.goods_detail_question_answer_count;
        public static final int goods_detail_questions_count = R.string.goods_detail_questions_count;
    }

    public static final class GoodsDetailResStyleable {
        public static final int[] PagerIndicator = R.styleable.PagerIndicator;
        public static final int PagerIndicator_indicatoSytle = R.styleable.PagerIndicator_indicatoSytle;
    }
}
