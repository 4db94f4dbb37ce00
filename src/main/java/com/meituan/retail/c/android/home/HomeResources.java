package com.meituan.retail.c.android.home;

/**
 * Resource ids of this module by kind; each points at the R field of the same name.
 */
public final class HomeResources {

    private HomeResources() {
    }

    public static final class ColorRes2 {
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int maicai_controls_skin_adress_tag_select_address_color_background = R.color.maicai_controls_skin_adress_tag_select_address_color_background;
        public static final int maicai_controls_skin_adress_tag_select_address_color_text = R.color.maicai_controls_skin_adress_tag_select_address_color_text;
        public static final int maicai_controls_skin_theme_color = R.color.maicai_controls_skin_theme_color;
        public static final int popup_window_bg = R.color.popup_window_bg;
        public static final int tag_company_shipping_address_bg_color = R.color.tag_company_shipping_address_bg_color;
        public static final int tag_company_shipping_address_text_color = R.color.tag_company_shipping_address_text_color;
        public static final int tag_other_shipping_address_bg_color = R.color.tag_other_shipping_address_bg_color;
        public static final int tag_other_shipping_address_text_color = R.color.tag_other_shipping_address_text_color;
        public static final int transparent = R.color.transparent;
        public static final int colorFastFoodMarking = R.color.colorFastFoodMarking;
        public static final int colorWhite = R.color.colorWhite;
        // binders
        public static final int RGB_753D17 = R.color.RGB_753D17;
        public static final int colorDivider = R.color.colorDivider;
        public static final int textColorSecondary = R.color.textColorSecondary;
    }

    public static final class IdRes2 {
        public static final int content = R.id.content;
        public static final int f_retail_popup_layout = R.id.f_retail_popup_layout;
        public static final int iv_address_tag = R.id.iv_address_tag;
        public static final int iv_close = R.id.iv_close;
        public static final int ll_item = R.id.ll_item;
        public static final int ll_single_poi = R.id.ll_single_poi;
        public static final int other_address = R.id.other_address;
        public static final int rv_mutli_poi = R.id.rv_mutli_poi;
        public static final int rv_mutli_shipping_address = R.id.rv_mutli_shipping_address;
        public static final int tv_close = R.id.tv_close;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_new_poi = R.id.tv_new_poi;
        public static final int tv_old_poi = R.id.tv_old_poi;
        public static final int tv_shipping_address = R.id.tv_shipping_address;
        public static final int tv_sub_title = R.id.tv_sub_title;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_more = R.id.tv_more;
        public static final int fl_search_tips = R.id.fl_search_tips;
        public static final int iv_header = R.id.iv_header;
        public static final int iv_location = R.id.iv_location;
        public static final int iv_titlebar_toolbox_icon = R.id.iv_titlebar_toolbox_icon;
        public static final int left_area = R.id.left_area;
        public static final int ll_location_search = R.id.ll_location_search;
        public static final int right_area = R.id.right_area;
        public static final int rv_meal_status_list = R.id.rv_meal_status_list;
        public static final int sdv_home_titlebar_atmosphere = R.id.sdv_home_titlebar_atmosphere;
        public static final int title_area_width = R.id.title_area_width;
        public static final int tv_coupon_tip = R.id.tv_coupon_tip;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_number = R.id.tv_number;
        public static final int tv_search_tips = R.id.tv_search_tips;
        public static final int tv_sku_name = R.id.tv_sku_name;
        public static final int tv_stall = R.id.tv_stall;
        public static final int tv_status = R.id.tv_status;
        // binders
        public static final int tv_left_title = R.id.tv_left_title;
        public static final int tv_right_title = R.id.tv_right_title;
        public static final int sdv_image = R.id.sdv_image;
        public static final int tv_count_down = R.id.tv_count_down;
        public static final int sdv_left = R.id.sdv_left;
        public static final int sdv_right = R.id.sdv_right;
        public static final int iv_logo = R.id.iv_logo;
        public static final int tv_sell_price_left = R.id.tv_sell_price_left;
        public static final int tv_dash_price_left = R.id.tv_dash_price_left;
        public static final int tv_sell_price_right = R.id.tv_sell_price_right;
        public static final int tv_dash_price_right = R.id.tv_dash_price_right;
        public static final int ll_price_left = R.id.ll_price_left;
        public static final int ll_price_right = R.id.ll_price_right;
        public static final int tv_left_tag = R.id.tv_left_tag;
        public static final int tv_right_tag = R.id.tv_right_tag;
        public static final int sdv = R.id.sdv;
        public static final int tv_tag = R.id.tv_tag;
        public static final int banner_indicator = R.id.banner_indicator;
        public static final int fl_goods_module = R.id.fl_goods_module;
        public static final int fl_storey_more_module = R.id.fl_storey_more_module;
        public static final int home_fragment_banner = R.id.home_fragment_banner;
        public static final int iv_icon = R.id.iv_icon;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_item_parent = R.id.ll_item_parent;
        public static final int ll_storey_more = R.id.ll_storey_more;
        public static final int major_category_indicator = R.id.major_category_indicator;
        public static final int nfl_goods_pic = R.id.nfl_goods_pic;
        public static final int nrv_story = R.id.nrv_story;
        public static final int nrv_story_b = R.id.nrv_story_b;
        public static final int panel_local_propaganda = R.id.panel_local_propaganda;
        public static final int panel_remote_propaganda = R.id.panel_remote_propaganda;
        public static final int promotion_detail_module = R.id.promotion_detail_module;
        public static final int sdv_bg = R.id.sdv_bg;
        public static final int sdv_goods_pic_container = R.id.sdv_goods_pic_container;
        public static final int sdv_home_banner_atmosphere = R.id.sdv_home_banner_atmosphere;
        public static final int sdv_home_category_atmosphere = R.id.sdv_home_category_atmosphere;
        public static final int sdv_home_page_story_banner = R.id.sdv_home_page_story_banner;
        public static final int sdv_home_page_story_banner_item = R.id.sdv_home_page_story_banner_item;
        public static final int sdv_icon = R.id.sdv_icon;
        public static final int sdv_propaganda_image = R.id.sdv_propaganda_image;
        public static final int tv_first_tag = R.id.tv_first_tag;
        public static final int tv_second_tag = R.id.tv_second_tag;
        public static final int tv_third_tag = R.id.tv_third_tag;
        public static final int tv_tip = R.id.tv_tip;
        public static final int view_banner_image_icon = R.id.view_banner_image_icon;
        public static final int view_new_user_banner_img = R.id.view_new_user_banner_img;
        public static final int vp_image_list = R.id.vp_image_list;
        public static final int vp_major_category = R.id.vp_major_category;
    }

    public static final class LayoutRes2 {
        public static final int activity_retail_popup_layout = R.layout.activity_retail_popup_layout;
        public static final int dialog_not_in_sale_time_item = R.layout.dialog_not_in_sale_time_item;
        public static final int dialog_switch_shipping_address_item = R.layout.dialog_switch_shipping_address_item;
        public static final int view_poi_location_item = R.layout.view_poi_location_item;
        public static final int list_module_title = R.layout.list_module_title;
        public static final int fast_food_status_item = R.layout.fast_food_status_item;
        public static final int home_popup_coupon_layout = R.layout.home_popup_coupon_layout;
        public static final int home_top_left_location_layout = R.layout.home_top_left_location_layout;
        public static final int maicai_controls_pull_up_refresh_header_vertical = R.layout.maicai_controls_pull_up_refresh_header_vertical;
        public static final int widget_home_realtime_order_status = R.layout.widget_home_realtime_order_status;
        // binders
        public static final int view_tile_1 = R.layout.view_tile_1;
        public static final int view_tile_2 = R.layout.view_tile_2;
        public static final int view_tile_3 = R.layout.view_tile_3;
        public static final int view_tile_4 = R.layout.view_tile_4;
        public static final int view_tile_5 = R.layout.view_tile_5;
        public static final int home_fragment_banner_layout = R.layout.home_fragment_banner_layout;
        public static final int home_fragment_catrgory_layout = R.layout.home_fragment_catrgory_layout;
        public static final int home_fragment_new_user_banner_layout = R.layout.home_fragment_new_user_banner_layout;
        public static final int home_fragment_promotion_layout_new = R.layout.home_fragment_promotion_layout_new;
        public static final int home_fragment_tool_box_item_layout = R.layout.home_fragment_tool_box_item_layout;
        public static final int view_common_footer_propaganda = R.layout.view_common_footer_propaganda;
        public static final int view_detail_num_banner_indicator = R.layout.view_detail_num_banner_indicator;
        public static final int view_goods_item = R.layout.view_goods_item;
        public static final int view_home_banner_indicator = R.layout.view_home_banner_indicator;
        public static final int view_home_page_new_user_banner_img = R.layout.view_home_page_new_user_banner_img;
        public static final int view_num_banner_indicator = R.layout.view_num_banner_indicator;
        public static final int view_storey_goods_item = R.layout.view_storey_goods_item;
        public static final int view_storey_goods_items = R.layout.view_storey_goods_items;
    }

    public static final class StringRes2 {
        public static final int homn_shipping_address_tip = R.string.homn_shipping_address_tip;
    }
    public static final class DimenRes2 {
        public static final int home_bottom_bar_image_margin_top = R.dimen.home_bottom_bar_image_margin_top;
        public static final int home_bottom_bar_image_size = R.dimen.home_bottom_bar_image_size;
        public static final int home_bottom_bar_text_height = R.dimen.home_bottom_bar_text_height;
        public static final int home_bottom_bar_text_margin_top = R.dimen.home_bottom_bar_text_margin_top;
    }

    public static final class DrawableRes {
        public static final int maicai_controls_dyres_skin_img_out_of_service = R.drawable.maicai_controls_dyres_skin_img_out_of_service;
        public static final int maicai_controls_skin_dyres_img_network = R.drawable.maicai_controls_skin_dyres_img_network;
        // The promotion strip's video mark
        public static final int maicai_controls_ic_common_video_icon = R.drawable.maicai_controls_ic_common_video_icon;
    }

    public static final class DrawableRes2 {
        public static final int ic_fast_food_status_done = R.drawable.ic_fast_food_status_done;
        public static final int ic_fast_food_status_making = R.drawable.ic_fast_food_status_making;
        public static final int ic_home_fast_food_show_more = R.drawable.ic_home_fast_food_show_more;
        public static final int ic_home_fast_food_show_more_red = R.drawable.ic_home_fast_food_show_more_red;
        public static final int ic_home_top_left_address = R.drawable.ic_home_top_left_address;
        public static final int ic_home_top_left_address_atmosphere = R.drawable.ic_home_top_left_address_atmosphere;
        public static final int ic_home_top_right_tool_box = R.drawable.ic_home_top_right_tool_box;
        public static final int ic_home_top_right_tool_box_atmosphere = R.drawable.ic_home_top_right_tool_box_atmosphere;
        public static final int ic_home_top_right_tool_box_opened = R.drawable.ic_home_top_right_tool_box_opened;
        public static final int ic_home_top_right_tool_box_opened_atmosphere = R.drawable.ic_home_top_right_tool_box_opened_atmosphere;
        public static final int ic_real_time_order_status_shop_head = R.drawable.ic_real_time_order_status_shop_head;
        public static final int ic_rider_header_real_time_order_status = R.drawable.ic_rider_header_real_time_order_status;
        public static final int maicai_controls_skin_ic_real_time_order_status_shop_head = R.drawable.maicai_controls_skin_ic_real_time_order_status_shop_head;
        public static final int maicai_controls_skin_shape_title_search_home_background_atmosphere = R.drawable.maicai_controls_skin_shape_title_search_home_background_atmosphere;
        public static final int maicai_controls_skin_shape_title_search_home_background_normal = R.drawable.maicai_controls_skin_shape_title_search_home_background_normal;
        // binders
        public static final int bg_tile_0_left_title_full_corner = R.drawable.bg_tile_0_left_title_full_corner;
        public static final int maicai_controls_skin_ic_tile_1_count_down_bg = R.drawable.maicai_controls_skin_ic_tile_1_count_down_bg;
        public static final int bg_home_page_hot_sale_item = R.drawable.bg_home_page_hot_sale_item;
        public static final int bg_list_shadow_middle = R.drawable.bg_list_shadow_middle;
        public static final int bg_list_shadow_top = R.drawable.bg_list_shadow_top;
        public static final int home_storey_divider = R.drawable.home_storey_divider;
        public static final int ic_home_fragment_storey_more_2_left = R.drawable.ic_home_fragment_storey_more_2_left;
        public static final int ic_home_fragment_storey_more_2_right = R.drawable.ic_home_fragment_storey_more_2_right;
        public static final int maicai_controls_skin_ic_add_goods_to_shopping_cart_home_hot_sale = R.drawable.maicai_controls_skin_ic_add_goods_to_shopping_cart_home_hot_sale;
        public static final int maicai_controls_skin_ic_add_goods_to_shopping_cart_not_enable_home_hot_sale = R.drawable.maicai_controls_skin_ic_add_goods_to_shopping_cart_not_enable_home_hot_sale;
    }

    public static final class HomeStrings {
        public static final int app_home_data_request_net_failed = R.string.app_home_data_request_net_failed;
        public static final int home_address_search_tip = R.string.home_address_search_tip;
        public static final int app_loading_data = R.string.app_loading_data;
        public static final int app_request_loading = R.string.app_request_loading;
        public static final int app_request_net_failed1 = R.string.app_request_net_failed1;
        public static final int home_location_failed_tip = R.string.home_location_failed_tip;
        public static final int home_location_running_tip = R.string.home_location_running_tip;
        public static final int home_real_time_order_status_distance_des = R.string.home_real_time_order_status_distance_des;
        public static final int home_real_time_order_status_time_des = R.string.home_real_time_order_status_time_des;
        public static final int home_recommend_title = R.string.home_recommend_title;
        public static final int homn_shipping_address_tip = R.string.homn_shipping_address_tip;
        public static final int maicai_base_net_request_network_disconnected = R.string.maicai_base_net_request_network_disconnected;
        public static final int search_hint = R.string.search_hint;
        // binders
        public static final int bid_view_promotion = R.string.bid_view_promotion;
        public static final int cid_main_home_tab = R.string.cid_main_home_tab;
        public static final int detail_indicator_num = R.string.detail_indicator_num;
        public static final int indicator_icon = R.string.indicator_icon;
        public static final int indicator_num = R.string.indicator_num;
        public static final int release_2_see_more = R.string.release_2_see_more;
        public static final int see_more = R.string.see_more;
        // The promotion goods list
        public static final int promotion_goods_list_title = R.string.promotion_goods_list_title;
        public static final int promotion_goods_list_no_data_tips = R.string.promotion_goods_list_no_data_tips;
    }

    public static final class IdRes {
        public static final int btn_net_request_retry = R.id.btn_net_request_retry;
        public static final int fl_home_page_titlebar = R.id.fl_home_page_titlebar;
        public static final int fl_status_container = R.id.fl_status_container;
        public static final int home_page_tile = R.id.home_page_tile;
        public static final int ll_loading_container = R.id.ll_loading_container;
        public static final int ptr_home_list = R.id.ptr_home_list;
        public static final int tv_loading_message = R.id.tv_loading_message;
        public static final int tv_tips = R.id.tv_tips;
        public static final int vs_location_exclude_stub = R.id.vs_location_exclude_stub;
        public static final int vs_net_request_failed_container = R.id.vs_net_request_failed_container;
        // binders
        public static final int fl_toolbox_parent = R.id.fl_toolbox_parent;
        public static final int toolbox = R.id.toolbox;
        // Notification permission hint
        public static final int tv_setting = R.id.tv_setting;
        public static final int iv_close = R.id.iv_close;
        // The promotion goods list and the promotion strip's goods
        public static final int ptr_goods_list = R.id.ptr_goods_list;
        public static final int cl_shopping_cart_container = R.id.cl_shopping_cart_container;
        public static final int tv_promotion_tag = R.id.tv_promotion_tag;
        public static final int sdv_image = R.id.sdv_image;
        public static final int sdv_atmosphere = R.id.sdv_atmosphere;
        public static final int ll_limit = R.id.ll_limit;
        public static final int tv_limit = R.id.tv_limit;
        public static final int tv_limit1 = R.id.tv_limit1;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_goods_price = R.id.tv_goods_price;
        public static final int btn_add_to_shopping_cart_layout = R.id.btn_add_to_shopping_cart_layout;
        public static final int btn_add_to_shopping_cart = R.id.btn_add_to_shopping_cart;
        public static final int tv_add_to_shopping_cart = R.id.tv_add_to_shopping_cart;
        public static final int tv_promotion_operate = R.id.tv_promotion_operate;
        public static final int video_icon = R.id.video_icon;
        public static final int tv_promotion_recommend_reason = R.id.tv_promotion_recommend_reason;
    }

    public static final class LayoutRes {
        public static final int fragment_main_tab_home = R.layout.fragment_main_tab_home;
        // binders
        public static final int home_fragment_tool_box_layout = R.layout.home_fragment_tool_box_layout;
        // Notification permission hint
        public static final int dialog_notification_perm_hint = R.layout.dialog_notification_perm_hint;
        // The promotion goods list and the promotion strip
        public static final int activity_discount_goods_list = R.layout.activity_discount_goods_list;
        public static final int maicai_controls_include_common_toolbar_shopping_cart = R.layout.maicai_controls_include_common_toolbar_shopping_cart;
        public static final int view_goods_item = R.layout.view_goods_item;
        public static final int view_promotion_goods_item = R.layout.view_promotion_goods_item;
        public static final int view_promotion_show_all_item = R.layout.view_promotion_show_all_item;
        public static final int view_home_promotion_empty_item = R.layout.view_home_promotion_empty_item;
    }

    // Notification permission hint
    public static final class StyleRes {
        public static final int SimpleDialog = R.style.SimpleDialog;
    }

    public static final class StyleRes2 {
        public static final int anim_pop_home_new_guest_coupon = R.style.anim_pop_home_new_guest_coupon;
        public static final int anim_pop_home_no_enter_animation = R.style.anim_pop_home_no_enter_animation;
    }

    // binders: nested classes
    public static final class HomeDimenRes {
        public static final int home_toolbox_height = R.dimen.home_toolbox_height;
        public static final int im_home_fragment_banner_margin = R.dimen.im_home_fragment_banner_margin;
        // The promotion goods list and the promotion strip
        public static final int maicai_controls_common_toolbar_height = R.dimen.maicai_controls_common_toolbar_height;
        public static final int home_recyclerview_layout_marginLeft = R.dimen.home_recyclerview_layout_marginLeft;
        public static final int home_promotion_recyclerview_item_layout_marginLeft = R.dimen.home_promotion_recyclerview_item_layout_marginLeft;
    }

    public static final class HomeStyleable {
        public static final int[] AutoGridView = R.styleable.AutoGridView;
        public static final int AutoGridView_ag_horizontalSpacing = R.styleable.AutoGridView_ag_horizontalSpacing;
        public static final int AutoGridView_ag_verticalSpacing = R.styleable.AutoGridView_ag_verticalSpacing;
    }

    public static final class Styleables {
        public static final int[] PagerIndicator = R.styleable.PagerIndicator;
        public static final int PagerIndicator_indicatoSytle = R.styleable.PagerIndicator_indicatoSytle;
    }

    // The promotion strip's goods (PromotionAdapter) and the pull-to-refresh list's header
    public static final class ColorRes {
        public static final int colorWhite = R.color.colorWhite;
        public static final int textColorPrimary = R.color.textColorPrimary;
        public static final int maicai_controls_colorMoneyPrimary = R.color.maicai_controls_colorMoneyPrimary;
        public static final int maicai_controls_skin_tag_color_background = R.color.maicai_controls_skin_tag_color_background;
    }

    public static final class Strings {
        public static final int ptr_header_view_holder_text = R.string.ptr_header_view_holder_text;
    }

    public static final class color {
        public static final int colorWhite = R.color.colorWhite;
        public static final int textColorSecondary = R.color.textColorSecondary;
    }

    public static final class id {
        public static final int sdv_category_image = R.id.sdv_category_image;
        public static final int tv_category_name = R.id.tv_category_name;
    }

    public static final class layout {
        public static final int view_home_banner_image = R.layout.view_home_banner_image;
        public static final int view_major_category = R.layout.view_major_category;
        public static final int view_major_category_item = R.layout.view_major_category_item;
    }

}
