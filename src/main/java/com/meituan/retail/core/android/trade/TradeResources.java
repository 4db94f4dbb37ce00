package com.meituan.retail.core.android.trade;

import com.meituan.retail.c.android.R;

/**
 * Resource ids of the trade module by kind; each points at the R field of the same name. Only the
 * kinds and fields of the classes in the build are listed.
 */
public final class TradeResources {

    private TradeResources() {
    }

    public static final class Id {
        // Cart notice bar
        public static final int sdv_pic = R.id.sdv_pic;
        public static final int tv_desc = R.id.tv_desc;
        public static final int tv_need = R.id.tv_need;
        public static final int tv_no_need = R.id.tv_no_need;
        public static final int fl_shopping_cart = R.id.fl_shopping_cart;
        public static final int iv_alarm_icon = R.id.iv_alarm_icon;
        public static final int tv_content = R.id.tv_content;
        // Online order preview
        public static final int f_order_confirm = R.id.f_order_confirm;
        public static final int sold_out_holder = R.id.sold_out_holder;
        public static final int layout_preview_sold_out = R.id.layout_preview_sold_out;
        public static final int bt_sub_one = R.id.bt_sub_one;
        public static final int bt_add_one = R.id.bt_add_one;
        // The preview's address picker
        public static final int add_address = R.id.add_address;
        public static final int iv_modify_shipping_address = R.id.iv_modify_shipping_address;
        public static final int rl_shipping_address_item = R.id.rl_shipping_address_item;
        public static final int tool_bar = R.id.tool_bar;
        public static final int toolbar_title = R.id.toolbar_title;
        // Offline preview
        public static final int loading_view = R.id.loading_view;
        // Order map
        public static final int map_sfl_content = R.id.map_sfl_content;
        public static final int map_negative_view = R.id.map_negative_view;
        public static final int map_selector_walk = R.id.map_selector_walk;
        public static final int map_selector_car = R.id.map_selector_car;
        public static final int map_back = R.id.map_back;
        public static final int map_negative_choose_dialog_stub = R.id.map_negative_choose_dialog_stub;
        public static final int baidu_map_entrance = R.id.baidu_map_entrance;
        public static final int gaode_map_entrance = R.id.gaode_map_entrance;
        public static final int map_map = R.id.map_map;
        public static final int map_btn_refresh = R.id.map_btn_refresh;
        public static final int map_btn_zoom_in = R.id.map_btn_zoom_in;
        public static final int map_btn_zoom_out = R.id.map_btn_zoom_out;
        public static final int map_selector = R.id.map_selector;
        public static final int map_negative = R.id.map_negative;
        public static final int map_desc = R.id.map_desc;
        // Order comments
        public static final int sfl_content = R.id.sfl_content;
        public static final int btn_commit = R.id.btn_commit;
        public static final int btn_net_request_retry = R.id.btn_net_request_retry;
        public static final int rl_list = R.id.rl_list;
        // Refund page
        public static final int activity_root_panel = R.id.activity_root_panel;
        public static final int bar_select_refund_reason = R.id.bar_select_refund_reason;
        public static final int btn_cancel_select_reason = R.id.btn_cancel_select_reason;
        public static final int btn_submit_refund_apply = R.id.btn_submit_refund_apply;
        public static final int et_problem_desc = R.id.et_problem_desc;
        public static final int iv_add_photo = R.id.iv_add_photo;
        public static final int iv_delete_photo = R.id.iv_delete_photo;
        public static final int lv_refund_reasons = R.id.lv_refund_reasons;
        public static final int mask_upload_photo_failed = R.id.mask_upload_photo_failed;
        public static final int panel_add_photos = R.id.panel_add_photos;
        public static final int panel_select_refund_reasons = R.id.panel_select_refund_reasons;
        public static final int rv_refund_goods_list = R.id.rv_refund_goods_list;
        public static final int sdv_refund_goods_pic = R.id.sdv_refund_goods_pic;
        public static final int sdv_selected_photo = R.id.sdv_selected_photo;
        public static final int sfl_apply_refund_content = R.id.sfl_apply_refund_content;
        public static final int submit_loading_view = R.id.submit_loading_view;
        public static final int sv_apply_refund_content = R.id.sv_apply_refund_content;
        public static final int tv_delivery_fee_amount = R.id.tv_delivery_fee_amount;
        public static final int tv_edit_progress = R.id.tv_edit_progress;
        public static final int tv_expand_or_collapse_goods_list = R.id.tv_expand_or_collapse_goods_list;
        public static final int tv_refund_amount = R.id.tv_refund_amount;
        public static final int tv_refund_amount_desc = R.id.tv_refund_amount_desc;
        public static final int tv_refund_goods_name = R.id.tv_refund_goods_name;
        public static final int tv_refund_goods_price = R.id.tv_refund_goods_price;
        public static final int tv_refund_goods_quantity = R.id.tv_refund_goods_quantity;
        public static final int tv_refund_reason_desc = R.id.tv_refund_reason_desc;
        public static final int tv_select_refund_reason = R.id.tv_select_refund_reason;
        public static final int tv_tips = R.id.tv_tips;
        public static final int tv_upload_photo_hint = R.id.tv_upload_photo_hint;
        // Scan-and-go store page
        public static final int rv_poi = R.id.rv_poi;
        public static final int iv_blg_back = R.id.iv_blg_back;
        public static final int tv_blg_poi = R.id.tv_blg_poi;
        public static final int tv_blg_bag = R.id.tv_blg_bag;
        public static final int tv_poi_address = R.id.tv_poi_address;
        // Goods coupons
        public static final int tv_close = R.id.tv_close;
        public static final int panel_coupon_view = R.id.panel_coupon_view;
        public static final int bt_use = R.id.bt_use;
        public static final int sfl_goods_detail_coupon = R.id.sfl_goods_detail_coupon;
        public static final int rv_coupon_list = R.id.rv_coupon_list;
        public static final int tv_coupon_title = R.id.tv_coupon_title;
        public static final int tv_coupon_price = R.id.tv_coupon_price;
        public static final int tv_coupon_valid = R.id.tv_coupon_valid;
        // Orders
        public static final int fragment_order_detail = R.id.fragment_order_detail;
        public static final int animView = R.id.animView;
        public static final int btn_order_status_item = R.id.btn_order_status_item;
        public static final int button_container = R.id.button_container;
        public static final int item_list = R.id.item_list;
        public static final int iv_net_error = R.id.iv_net_error;
        public static final int iv_right_add_coupon = R.id.iv_right_add_coupon;
        public static final int tab_container = R.id.tab_container;
        public static final int text = R.id.text;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_empty_action = R.id.tv_empty_action;
        public static final int tv_error_action = R.id.tv_error_action;
        public static final int tv_text = R.id.tv_text;
        public static final int tv_title_toolbar = R.id.tv_title_toolbar;
        public static final int empty_view = R.id.empty_view;
        public static final int error_view = R.id.error_view;
        public static final int tv_poi_name = R.id.tv_poi_name;
        public static final int tv_order_status = R.id.tv_order_status;
        public static final int tv_order_price = R.id.tv_order_price;
        public static final int tv_sku_name = R.id.tv_sku_name;
        public static final int tv_sku_count = R.id.tv_sku_count;
        public static final int tv_quantity = R.id.tv_quantity;
        public static final int tv_dec_quantity = R.id.tv_dec_quantity;
        public static final int tv_inc_quantity = R.id.tv_inc_quantity;
        public static final int comment_edit = R.id.comment_edit;
        public static final int comment_edit_desc = R.id.comment_edit_desc;
        public static final int content_view = R.id.content_view;
        public static final int promotion_view = R.id.promotion_view;
        // Order detail
        public static final int rv_status_flow = R.id.rv_status_flow;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int btn_back = R.id.btn_back;
        public static final int iv_close = R.id.iv_close;
        public static final int ll_state_container = R.id.ll_state_container;
        public static final int iv_right_customer_service = R.id.iv_right_customer_service;
        public static final int vs_catering_progress = R.id.vs_catering_progress;
        public static final int vs_pick_code = R.id.vs_pick_code;
        public static final int layout_catering_order_detail_title = R.id.layout_catering_order_detail_title;
        public static final int iv_catering_back = R.id.iv_catering_back;
        public static final int iv_customer_service_in_catering_order = R.id.iv_customer_service_in_catering_order;
        public static final int layout_order_detail_title = R.id.layout_order_detail_title;
        public static final int tv_status_desc = R.id.tv_status_desc;
        public static final int layout_state_panel = R.id.layout_state_panel;
        public static final int iv_in_map_customer_service = R.id.iv_in_map_customer_service;
        public static final int blank_area = R.id.blank_area;
        public static final int title_map_back_layout = R.id.title_map_back_layout;
        public static final int sdv_share_coupon = R.id.sdv_share_coupon;
        public static final int sdv_in_map_share_coupon = R.id.sdv_in_map_share_coupon;
        public static final int sdv_share_coupon_in_catering_order = R.id.sdv_share_coupon_in_catering_order;
        public static final int item_self_pick = R.id.item_self_pick;
        public static final int selfpick_pickcode_image = R.id.selfpick_pickcode_image;
        public static final int panel_catering_progress = R.id.panel_catering_progress;
        public static final int map_view = R.id.map_view;
        public static final int tv_to_home = R.id.tv_to_home;
        public static final int tv_to_order_detail = R.id.tv_to_order_detail;
        public static final int bt_un_use = R.id.bt_un_use;
        public static final int tv_coupon_list_desc = R.id.tv_coupon_list_desc;
        public static final int invalid_btn = R.id.invalid_btn;
        public static final int tv_amount = R.id.tv_amount;
        public static final int iv_coupon_selected = R.id.iv_coupon_selected;
        // Coupon to use
        public static final int tv_title = R.id.tv_title;
        public static final int tv_subtitle = R.id.tv_subtitle;
        public static final int tv_checkStore = R.id.tv_checkStore;
        public static final int iv_image = R.id.iv_image;
        public static final int go_to_use = R.id.go_to_use;
    }

    public static final class Layout {
        // Order map
        public static final int trade_layout_map_negative = R.layout.trade_layout_map_negative;
        public static final int trade_view_quantity_control = R.layout.trade_view_quantity_control;
        public static final int trade_activity_coupon_to_use = R.layout.trade_activity_coupon_to_use;
    }

    public static final class Layout2 {
        // Cart notice bar
        public static final int trade_view_gift_bar = R.layout.trade_view_gift_bar;
        public static final int trade_activity_shopping_cart = R.layout.trade_activity_shopping_cart;
        public static final int trade_view_notification_bar = R.layout.trade_view_notification_bar;
        // Online order preview
        public static final int trade_activity_new_order_confirm = R.layout.trade_activity_new_order_confirm;
        public static final int trade_activity_group_buy_preview = R.layout.trade_activity_group_buy_preview;
        public static final int trade_activity_voucher_preview = R.layout.trade_activity_voucher_preview;
        public static final int trade_fragment_preview_address = R.layout.trade_fragment_preview_address;
        // Order map
        public static final int trade_activity_map_negative = R.layout.trade_activity_map_negative;
        public static final int trade_view_map_negative = R.layout.trade_view_map_negative;
        // Order comments
        public static final int trade_activity_order_comments = R.layout.trade_activity_order_comments;
        // Refund page
        public static final int trade_activity_apply_refund = R.layout.trade_activity_apply_refund;
        public static final int trade_view_apply_refund_content = R.layout.trade_view_apply_refund_content;
        public static final int trade_item_refund_reason = R.layout.trade_item_refund_reason;
        public static final int trade_view_refund_selected_photo = R.layout.trade_view_refund_selected_photo;
        public static final int trade_item_refund_goods = R.layout.trade_item_refund_goods;
        // Scan-and-go store page
        public static final int trade_activity_blg_poi = R.layout.trade_activity_blg_poi;
        public static final int trade_item_blg_poi = R.layout.trade_item_blg_poi;
        public static final int trade_view_blg_entrance_bar = R.layout.trade_view_blg_entrance_bar;
        public static final int trade_view_order_comments = R.layout.trade_view_order_comments;
        public static final int trade_view_status_empty = R.layout.trade_view_status_empty;
        public static final int include_net_request_failed = R.layout.include_net_request_failed;
        // Goods coupons
        public static final int trade_activity_goods_detail_coupon = R.layout.trade_activity_goods_detail_coupon;
        public static final int trade_content_goods_detail_coupon = R.layout.trade_content_goods_detail_coupon;
        public static final int trade_item_goods_detail_coupon = R.layout.trade_item_goods_detail_coupon;
        public static final int view_loading = R.layout.view_loading;
        // Orders
        public static final int trade_activity_order_detail = R.layout.trade_activity_order_detail;
        public static final int trade_activity_order_list = R.layout.trade_activity_order_list;
        public static final int trade_fragment_order_tab = R.layout.trade_fragment_order_tab;
        public static final int trade_item_order_list_sku_simple = R.layout.trade_item_order_list_sku_simple;
        public static final int trade_order_list_invoice = R.layout.trade_order_list_invoice;
        public static final int trade_view_toolbar_right_add_button = R.layout.trade_view_toolbar_right_add_button;
        public static final int trade_dialog_loading = R.layout.trade_dialog_loading;
        public static final int trade_item_order_list_header = R.layout.trade_item_order_list_header;
        public static final int trade_item_order_list_no_more = R.layout.trade_item_order_list_no_more;
        public static final int trade_item_order_list = R.layout.trade_item_order_list;
        public static final int trade_item_order_list_button = R.layout.trade_item_order_list_button;
        public static final int trade_item_order_list_sku_single = R.layout.trade_item_order_list_sku_single;
        public static final int trade_layout_comment_edit = R.layout.trade_layout_comment_edit;
        public static final int trade_activity_redirect_show_coupon_popup_window = R.layout.trade_activity_redirect_show_coupon_popup_window;
        public static final int trade_activity_blg_goods_dialog = R.layout.trade_activity_blg_goods_dialog;
        // Order detail
        public static final int trade_fragment_order_detail = R.layout.trade_fragment_order_detail;
        public static final int trade_item_order_self_pick = R.layout.trade_item_order_self_pick;
        public static final int trade_activity_order_detail_rider_traces = R.layout.trade_activity_order_detail_rider_traces;
        public static final int trade_activity_blg_order_success = R.layout.trade_activity_blg_order_success;
        public static final int trade_activity_select_coupon = R.layout.trade_activity_select_coupon;
        public static final int trade_activity_user_coupon_empty = R.layout.trade_activity_user_coupon_empty;
        public static final int trade_view_footer_user_coupon_list = R.layout.trade_view_footer_user_coupon_list;
        public static final int trade_item_select_coupon = R.layout.trade_item_select_coupon;
    }

    public static final class StringRes {
        // The preview's address picker
        public static final int trade_pick_address_msg_not_dispatchable = R.string.trade_pick_address_msg_not_dispatchable;
        public static final int trade_order_address_select_again = R.string.trade_order_address_select_again;
        public static final int trade_shipping_address_title_select_address = R.string.trade_shipping_address_title_select_address;
        public static final int trade_shipping_address_save_address_success = R.string.trade_shipping_address_save_address_success;
        public static final int trade_my_shipping_address_delete_address_msg = R.string.trade_my_shipping_address_delete_address_msg;
        public static final int trade_my_shipping_address_cancel_delete = R.string.trade_my_shipping_address_cancel_delete;
        public static final int trade_my_shipping_address_confirm_delete = R.string.trade_my_shipping_address_confirm_delete;
        public static final int trade_shipping_address_part_delivery_tip = R.string.trade_shipping_address_part_delivery_tip;
        public static final int trade_home_switch_poi = R.string.trade_home_switch_poi;
        public static final int cancel = R.string.cancel;
        // Cart notice bar
        public static final int trade_shopping_cart_i_know = R.string.trade_shopping_cart_i_know;
        // Order map
        public static final int trade_map_negative_error = R.string.trade_map_negative_error;
        public static final int trade_map_negative_no_app = R.string.trade_map_negative_no_app;
        public static final int app_name = R.string.app_name;
        // Order comments
        public static final int trade_order_comment_review = R.string.trade_order_comment_review;
        public static final int trade_blg_switch_poi_desc = R.string.trade_blg_switch_poi_desc;
        public static final int trade_blg_no_poi_hint = R.string.trade_blg_no_poi_hint;
        // Refund page
        public static final int trade_apply_refund_activity_title = R.string.trade_apply_refund_activity_title;
        public static final int trade_apply_refund_add_photos = R.string.trade_apply_refund_add_photos;
        public static final int trade_apply_refund_cancel_delete_photo = R.string.trade_apply_refund_cancel_delete_photo;
        public static final int trade_apply_refund_confirm_delete_photo = R.string.trade_apply_refund_confirm_delete_photo;
        public static final int trade_apply_refund_msg_delete_photo = R.string.trade_apply_refund_msg_delete_photo;
        public static final int trade_apply_refund_cancel_quit_apply_refund = R.string.trade_apply_refund_cancel_quit_apply_refund;
        public static final int trade_apply_refund_confirm_quit_apply_refund = R.string.trade_apply_refund_confirm_quit_apply_refund;
        public static final int trade_apply_refund_msg_quit_apply_refund = R.string.trade_apply_refund_msg_quit_apply_refund;
        public static final int trade_apply_refund_cancel_request_permissions = R.string.trade_apply_refund_cancel_request_permissions;
        public static final int trade_apply_refund_set_request_permissions = R.string.trade_apply_refund_set_request_permissions;
        public static final int trade_apply_refund_msg_request_permissions = R.string.trade_apply_refund_msg_request_permissions;
        public static final int trade_apply_refund_cancel_upload_photo = R.string.trade_apply_refund_cancel_upload_photo;
        public static final int trade_apply_refund_retry_upload_photo = R.string.trade_apply_refund_retry_upload_photo;
        public static final int trade_apply_refund_msg_upload_photo_failed = R.string.trade_apply_refund_msg_upload_photo_failed;
        public static final int trade_apply_refund_upload_canceled = R.string.trade_apply_refund_upload_canceled;
        public static final int trade_apply_refund_collapse_goods_list = R.string.trade_apply_refund_collapse_goods_list;
        public static final int trade_apply_refund_expand_goods_list = R.string.trade_apply_refund_expand_goods_list;
        public static final int trade_apply_refund_continue_submit = R.string.trade_apply_refund_continue_submit;
        public static final int trade_apply_refund_msg_add_photos = R.string.trade_apply_refund_msg_add_photos;
        public static final int trade_apply_refund_edit_problem_desc_progress = R.string.trade_apply_refund_edit_problem_desc_progress;
        public static final int trade_apply_refund_warning_edit_problem_desc = R.string.trade_apply_refund_warning_edit_problem_desc;
        public static final int trade_apply_refund_hint_add_photo = R.string.trade_apply_refund_hint_add_photo;
        public static final int trade_apply_refund_hint_max_selected_photos = R.string.trade_apply_refund_hint_max_selected_photos;
        public static final int trade_apply_refund_hint_edit_problem_desc = R.string.trade_apply_refund_hint_edit_problem_desc;
        public static final int trade_apply_refund_hint_select_refund_reason = R.string.trade_apply_refund_hint_select_refund_reason;
        public static final int trade_comment_success = R.string.trade_comment_success;
        public static final int trade_apply_comment_msg_quit_apply_refund = R.string.trade_apply_comment_msg_quit_apply_refund;
        public static final int trade_comment_give_up = R.string.trade_comment_give_up;
        public static final int trade_comment_go_on = R.string.trade_comment_go_on;
        public static final int trade_please_write_comment_info = R.string.trade_please_write_comment_info;
        // Goods coupons
        public static final int trade_goods_coupon_take = R.string.trade_goods_coupon_take;
        public static final int trade_goods_coupon_taking = R.string.trade_goods_coupon_taking;
        // Orders
        public static final int trade_app_loading_no_more_data = R.string.trade_app_loading_no_more_data;
        public static final int trade_app_loading_retry = R.string.trade_app_loading_retry;
        public static final int trade_btn_activity_coupon = R.string.trade_btn_activity_coupon;
        public static final int trade_mine_order = R.string.trade_mine_order;
        public static final int trade_order_list_token_error = R.string.trade_order_list_token_error;
        public static final int trade_order_list_token_error_btn_text = R.string.trade_order_list_token_error_btn_text;
        public static final int trade_order_type_all = R.string.trade_order_type_all;
        public static final int trade_order_type_to_pay = R.string.trade_order_type_to_pay;
        public static final int trade_order_type_to_delivery = R.string.trade_order_type_to_delivery;
        public static final int trade_order_type_delivering = R.string.trade_order_type_delivering;
        public static final int trade_order_type_to_comment = R.string.trade_order_type_to_comment;
        public static final int trade_order_type_aftermarket = R.string.trade_order_type_aftermarket;
        public static final int trade_order_list_total = R.string.trade_order_list_total;
        public static final int trade_order_cancel_confirm = R.string.trade_order_cancel_confirm;
        public static final int trade_order_cancel_yes = R.string.trade_order_cancel_yes;
        public static final int trade_order_dialog_cancel = R.string.trade_order_dialog_cancel;
        public static final int trade_order_contact_service = R.string.trade_order_contact_service;
        public static final int trade_order_push_dialog_message = R.string.trade_order_push_dialog_message;
        public static final int trade_order_push_dialog_open = R.string.trade_order_push_dialog_open;
        public static final int trade_order_push_dialog_later = R.string.trade_order_push_dialog_later;
        public static final int trade_comment_max_text = R.string.trade_comment_max_text;
        public static final int trade_redeem_code_error_finish = R.string.trade_redeem_code_error_finish;
        public static final int trade_coupon_to_use = R.string.trade_coupon_to_use;
        // Order detail
        public static final int trade_share_error_wechat_not_installed = R.string.trade_share_error_wechat_not_installed;
        public static final int trade_share_coupon_button = R.string.trade_share_coupon_button;
        public static final int trade_voucher_ready = R.string.trade_voucher_ready;
        public static final int trade_order_cancelled = R.string.trade_order_cancelled;
        public static final int trade_order_rider_traces_refresh = R.string.trade_order_rider_traces_refresh;
        public static final int trade_order_rider_traces_title = R.string.trade_order_rider_traces_title;
        public static final int trade_coupon_title = R.string.trade_coupon_title;
        public static final int trade_coupon_unusable_count = R.string.trade_coupon_unusable_count;
        public static final int trade_coupon_sku_excluded = R.string.trade_coupon_sku_excluded;
    }

    public static final class Styleable {
        public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
        public static final int MaxHeightRecyclerView_maxHeight = R.styleable.MaxHeightRecyclerView_maxHeight;
    }

    public static final class id {
        // Order preview
        public static final int tv_delivery_time_item = R.id.tv_delivery_time_item;
        public static final int tv_delivery_price = R.id.tv_delivery_price;
        public static final int iv_close = R.id.iv_close;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int vs_net_request_failed_container = R.id.vs_net_request_failed_container;
        public static final int order_loading_view = R.id.order_loading_view;
        public static final int btn_net_request_retry = R.id.btn_net_request_retry;
        public static final int tv_rules = R.id.tv_rules;
        // Catering title
        public static final int tv_catering_progress_title = R.id.tv_catering_progress_title;
        public static final int indicator_catering_progress = R.id.indicator_catering_progress;
        public static final int tv_order_detail_title = R.id.tv_order_detail_title;
        public static final int indicator_order_detail = R.id.indicator_order_detail;
    }

    public static final class layout {
        public static final int trade_activity_rules = R.layout.trade_activity_rules;
        public static final int trade_layout_catering_order_detail_title = R.layout.trade_layout_catering_order_detail_title;
    }

    public static final class ArrayRes {
        public static final int trade_order_service_center = R.array.trade_order_service_center;
        public static final int trade_share_targets = R.array.trade_share_targets;
    }

    public static final class Dimen {
        public static final int trade_order_item_image_space = R.dimen.trade_order_item_image_space;
        public static final int trade_pickcode_side = R.dimen.trade_pickcode_side;
    }

    public static final class DrawableRes {
        // Cart notice bar
        public static final int skin_ic_cart_notify_close_white = R.drawable.skin_ic_cart_notify_close_white;
        public static final int skin_img_icon_arrow_left = R.drawable.skin_img_icon_arrow_left;
        public static final int trade_ic_expand_goods_list = R.drawable.trade_ic_expand_goods_list;
        public static final int trade_ic_collapse_goods_list = R.drawable.trade_ic_collapse_goods_list;
        public static final int ic_order_list_token_error_front = R.drawable.ic_order_list_token_error_front;
        public static final int skin_img_network = R.drawable.skin_img_network;
        public static final int trade_ic_customer_service = R.drawable.trade_ic_customer_service;
        public static final int ic_order_detail_poi_address_marker = R.drawable.ic_order_detail_poi_address_marker;
        public static final int trade_ic_order_detail_shipping_address_marker = R.drawable.trade_ic_order_detail_shipping_address_marker;
        public static final int trade_ic_order_detail_rider_address_marker = R.drawable.trade_ic_order_detail_rider_address_marker;
    }

    // Catering title
    public static final class color {
        public static final int trade_textColorPrimary = R.color.trade_textColorPrimary;
        public static final int trade_textColorSecondary = R.color.trade_textColorSecondary;
    }

    public static final class TradeColors {
        // Cart notice bar
        public static final int skin_theme_tips_background_color = R.color.skin_theme_tips_background_color;
        public static final int skin_notice_cart_color_background = R.color.skin_notice_cart_color_background;
        // Goods coupons
        public static final int trade_popup_window_bg = R.color.trade_popup_window_bg;
        public static final int trade_colorGrayLight = R.color.trade_colorGrayLight;
        public static final int trade_colorWhite = R.color.trade_colorWhite;
        public static final int trade_colorCommonViewBottomDivider = R.color.trade_colorCommonViewBottomDivider;
        public static final int trade_colorBrandPrimary = R.color.trade_colorBrandPrimary;
        // Order preview
        public static final int trade_textColorTertiary = R.color.trade_textColorTertiary;
    }

    // Order preview
    public static final class styleable {
        public static final int[] RightAngleView = R.styleable.RightAngleView;
        public static final int RightAngleView_color = R.styleable.RightAngleView_color;
        public static final int RightAngleView_direction = R.styleable.RightAngleView_direction;
    }
}
