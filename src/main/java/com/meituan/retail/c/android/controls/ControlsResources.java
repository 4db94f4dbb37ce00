package com.meituan.retail.c.android.controls;

/**
 * Resource ids of this module by kind; each points at the R field of the same name.
 */
public final class ControlsResources {

    private ControlsResources() {
    }

    public static final class CartCountResources {
        public static final int maicai_controls_bg_common_bottom_corner_white_btn = R.drawable.maicai_controls_bg_common_bottom_corner_white_btn;
        public static final int maicai_controls_bg_common_left_bottom_corner_white_btn = R.drawable.maicai_controls_bg_common_left_bottom_corner_white_btn;
        public static final int maicai_controls_bg_common_right_bottom_corner_white_btn = R.drawable.maicai_controls_bg_common_right_bottom_corner_white_btn;
        public static final int maicai_controls_bg_pull_down_dot = R.drawable.maicai_controls_bg_pull_down_dot;
        public static final int maicai_controls_bg_pull_down_dot_white = R.drawable.maicai_controls_bg_pull_down_dot_white;
        public static final int maicai_controls_common_placeholder = R.drawable.maicai_controls_common_placeholder;
        public static final int passport_qq_button_selecter = R.drawable.passport_qq_button_selecter;
        public static final int passport_weichat_button_selecter = R.drawable.passport_weichat_button_selecter;
        public static final int maicai_controls_bg_goods_see_similar = R.drawable.maicai_controls_bg_goods_see_similar;
        public static final int maicai_controls_bg_goods_sold_out_reminder = R.drawable.maicai_controls_bg_goods_sold_out_reminder;
        public static final int maicai_controls_bg_goods_will_sell = R.drawable.maicai_controls_bg_goods_will_sell;
        public static final int maicai_controls_ic_add_goods_to_shopping_cart_big = R.drawable.maicai_controls_ic_add_goods_to_shopping_cart_big;
        public static final int maicai_controls_ic_add_goods_to_shopping_cart_big_not_enable = R.drawable.maicai_controls_ic_add_goods_to_shopping_cart_big_not_enable;
        public static final int maicai_controls_ic_arrow_right_little = R.drawable.maicai_controls_ic_arrow_right_little;
        public static final int maicai_controls_ic_common_video_icon = R.drawable.maicai_controls_ic_common_video_icon;
    }

    public static final class ControlsIds {
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_submit = R.id.btn_submit;
        public static final int iv_close = R.id.iv_close;
        public static final int maicai_controls_immersive_view = R.id.maicai_controls_immersive_view;
        public static final int passport_policy_first2 = R.id.passport_policy_first2;
        public static final int space_only_content = R.id.space_only_content;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_title = R.id.tv_title;
        public static final int rpuav_view_container = R.id.rpuav_view_container;
        public static final int l_loading_up_module_on_error = R.id.l_loading_up_module_on_error;
        public static final int btn_add_to_shopping_cart = R.id.btn_add_to_shopping_cart;
        public static final int btn_add_to_shopping_cart_layout = R.id.btn_add_to_shopping_cart_layout;
        public static final int ib_add_to_shopping_cart = R.id.ib_add_to_shopping_cart;
        public static final int ll_goods_category_title = R.id.ll_goods_category_title;
        public static final int next_day_temp = R.id.next_day_temp;
        public static final int sdv_atmosphere = R.id.sdv_atmosphere;
        public static final int sdv_goods_pic = R.id.sdv_goods_pic;
        public static final int sdv_goods_sold_out_pic = R.id.sdv_goods_sold_out_pic;
        public static final int tags_container = R.id.tags_container;
        public static final int tv_add_to_shopping_cart = R.id.tv_add_to_shopping_cart;
        public static final int tv_goods_price = R.id.tv_goods_price;
        public static final int tv_goods_spec_price = R.id.tv_goods_spec_price;
        public static final int tv_goods_subtitle = R.id.tv_goods_subtitle;
        public static final int tv_goods_title = R.id.tv_goods_title;
        public static final int tv_goods_unit = R.id.tv_goods_unit;
        public static final int tv_original_price = R.id.tv_original_price;
        public static final int tv_recommend_reason = R.id.tv_recommend_reason;
        public static final int tv_sku_quantity = R.id.tv_sku_quantity;
        public static final int video_icon = R.id.video_icon;
    }

    public static final class ControlsStyleable {
        // Max-height recycler view
        public static final int[] maicai_controls_MaxHeightRecyclerView = R.styleable.maicai_controls_MaxHeightRecyclerView;
        public static final int maicai_controls_MaxHeightRecyclerView_maicai_controls_maxHeight = R.styleable.maicai_controls_MaxHeightRecyclerView_maicai_controls_maxHeight;
        public static final int[] maicai_controls_PaintView = R.styleable.maicai_controls_PaintView;
        public static final int maicai_controls_PaintView_maicai_controls_pv_actualImageResource = R.styleable.maicai_controls_PaintView_maicai_controls_pv_actualImageResource;
        public static final int maicai_controls_PaintView_maicai_controls_pv_actualImageScaleType = R.styleable.maicai_controls_PaintView_maicai_controls_pv_actualImageScaleType;
        public static final int maicai_controls_PaintView_maicai_controls_pv_commonPlaceholderCornerRadius = R.styleable.maicai_controls_PaintView_maicai_controls_pv_commonPlaceholderCornerRadius;
        public static final int maicai_controls_PaintView_maicai_controls_pv_needPlaceholder = R.styleable.maicai_controls_PaintView_maicai_controls_pv_needPlaceholder;
        public static final int maicai_controls_PaintView_maicai_controls_pv_placeholderImage = R.styleable.maicai_controls_PaintView_maicai_controls_pv_placeholderImage;
        public static final int maicai_controls_PaintView_maicai_controls_pv_placeholderImageScaleType = R.styleable.maicai_controls_PaintView_maicai_controls_pv_placeholderImageScaleType;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundAsCircle = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundAsCircle;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundBottomLeft = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundBottomLeft;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundBottomRight = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundBottomRight;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundTopLeft = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundTopLeft;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundTopRight = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundTopRight;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundedCornerRadius = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundedCornerRadius;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundedOverlayColor = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundedOverlayColor;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundingBorderColor = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundingBorderColor;
        public static final int maicai_controls_PaintView_maicai_controls_pv_roundingBorderWidth = R.styleable.maicai_controls_PaintView_maicai_controls_pv_roundingBorderWidth;
        public static final int maicai_controls_PaintView_maicai_controls_pv_viewAspectRatio = R.styleable.maicai_controls_PaintView_maicai_controls_pv_viewAspectRatio;
        public static final int[] maicai_controls_PriorityLinearLayout = R.styleable.maicai_controls_PriorityLinearLayout;
        public static final int maicai_controls_PriorityLinearLayout_maicai_controls_priorityLinearLayoutSpacing = R.styleable.maicai_controls_PriorityLinearLayout_maicai_controls_priorityLinearLayoutSpacing;
        public static final int[] maicai_controls_RetailPullDownAnimationView = R.styleable.maicai_controls_RetailPullDownAnimationView;
        public static final int maicai_controls_RetailPullDownAnimationView_maicai_controls_animDurationMills = R.styleable.maicai_controls_RetailPullDownAnimationView_maicai_controls_animDurationMills;
        public static final int[] maicai_base_judas = R.styleable.maicai_base_judas;
        public static final int maicai_base_judas_maicai_base_bid = R.styleable.maicai_base_judas_maicai_base_bid;
        public static final int maicai_base_judas_maicai_base_cid = R.styleable.maicai_base_judas_maicai_base_cid;
        public static final int maicai_base_judas_maicai_base_clickBid = R.styleable.maicai_base_judas_maicai_base_clickBid;
        public static final int maicai_base_judas_maicai_base_expose_block_id = R.styleable.maicai_base_judas_maicai_base_expose_block_id;
        public static final int maicai_base_judas_maicai_base_title = R.styleable.maicai_base_judas_maicai_base_title;
        public static final int[] maicai_controls_AddToShoppingCartButton = R.styleable.maicai_controls_AddToShoppingCartButton;
        public static final int maicai_controls_AddToShoppingCartButton_maicai_controls_buttonSizeMode = R.styleable.maicai_controls_AddToShoppingCartButton_maicai_controls_buttonSizeMode;
        public static final int[] maicai_controls_RetailPullUpAnimationView = R.styleable.maicai_controls_RetailPullUpAnimationView;
        public static final int maicai_controls_RetailPullUpAnimationView_maicai_controls_circle_color = R.styleable.maicai_controls_RetailPullUpAnimationView_maicai_controls_circle_color;
        public static final int maicai_controls_RetailPullUpAnimationView_maicai_controls_stroke_width = R.styleable.maicai_controls_RetailPullUpAnimationView_maicai_controls_stroke_width;
    }

    public static final class LayoutResources {
        public static final int maicai_controls_dialog_prompt = R.layout.maicai_controls_dialog_prompt;
    }

    public static final class MaicaiControlsStrings {
        public static final int app_name = R.string.app_name;
        public static final int maicai_base_app_rmb_tag = R.string.maicai_base_app_rmb_tag;
        public static final int maicai_base_mine_login_title = R.string.maicai_base_mine_login_title;
        public static final int maicai_base_net_request_error_service = R.string.maicai_base_net_request_error_service;
        public static final int maicai_base_net_request_network_disconnected = R.string.maicai_base_net_request_network_disconnected;
        public static final int maicai_service_shipping_address_label_female_gender = R.string.maicai_service_shipping_address_label_female_gender;
        public static final int maicai_service_shipping_address_label_male_gender = R.string.maicai_service_shipping_address_label_male_gender;
        public static final int maicai_controls_goods_list_done_subscribe_good = R.string.maicai_controls_goods_list_done_subscribe_good;
        public static final int maicai_controls_goods_list_to_subscribe_good = R.string.maicai_controls_goods_list_to_subscribe_good;
        public static final int maicai_controls_goods_text_unit = R.string.maicai_controls_goods_text_unit;
    }

    public static final class StyleResources {
        public static final int maicai_controls_SimpleDialog = R.style.maicai_controls_SimpleDialog;
    }

    public static final class color {
        public static final int maicai_controls_colorWhite = R.color.maicai_controls_colorWhite;
        public static final int maicai_controls_RGB_121924 = R.color.maicai_controls_RGB_121924;
        public static final int maicai_controls_colorPrimary = R.color.maicai_controls_colorPrimary;
        public static final int maicai_controls_transparent = R.color.maicai_controls_transparent;
        public static final int white = R.color.white;
    }

    public static final class id {
        public static final int toolbar = R.id.toolbar;
    }

    public static final class layout {
        public static final int maicai_controls_toolbar_center_title_layout = R.layout.maicai_controls_toolbar_center_title_layout;
        public static final int maicai_controls_toolbar_right_layout = R.layout.maicai_controls_toolbar_right_layout;
    }

    public static final class resources {
        public static final int maicai_service_tag_color_dark_gold = R.color.maicai_service_tag_color_dark_gold;
        public static final int maicai_service_tag_color_light_purple = R.color.maicai_service_tag_color_light_purple;
        public static final int maicai_service_tag_color_pink = R.color.maicai_service_tag_color_pink;
    }

    public static final class string {
        public static final int app_name = R.string.app_name;
    }

    // Nested classes
    public static final class ColorResources {
        public static final int maicai_controls_RGB_8F5E3C = R.color.maicai_controls_RGB_8F5E3C;
    }

    public static final class ControlsColors {
        public static final int maicai_controls_RGB_333333 = R.color.maicai_controls_RGB_333333;
        public static final int maicai_controls_colorMoneyPrimary = R.color.maicai_controls_colorMoneyPrimary;
        public static final int maicai_controls_colorPrimary = R.color.maicai_controls_colorPrimary;
        public static final int maicai_controls_textColorOrderPrimary = R.color.maicai_controls_textColorOrderPrimary;
        public static final int maicai_controls_textColorTertiary = R.color.maicai_controls_textColorTertiary;
    }

    public static final class ControlsDimens {
        public static final int maicai_controls_add_to_shopping_cart_button_big_size = R.dimen.maicai_controls_add_to_shopping_cart_button_big_size;
        public static final int maicai_controls_add_to_shopping_cart_button_normal_size = R.dimen.maicai_controls_add_to_shopping_cart_button_normal_size;
        public static final int maicai_controls_add_to_shopping_cart_button_small_size = R.dimen.maicai_controls_add_to_shopping_cart_button_small_size;
    }

    public static final class ControlsLayouts {
        public static final int maicai_controls_view_add_to_shopping_cart_button = R.layout.maicai_controls_view_add_to_shopping_cart_button;
        public static final int maicai_controls_view_goods_item_single = R.layout.maicai_controls_view_goods_item_single;
    }

    public static final class Drawables {
        public static final int maicai_controls_ic_loading_image = R.drawable.maicai_controls_ic_loading_image;
    }

    public static final class Ids {
        public static final int rpdav_view_container = R.id.rpdav_view_container;
        public static final int rpuav_view_container = R.id.rpuav_view_container;
    }

}
