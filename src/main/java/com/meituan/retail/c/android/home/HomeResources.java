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
        // binders
        public static final int RGB_753D17 = R.color.RGB_753D17;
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
    }

    public static final class LayoutRes2 {
        public static final int activity_retail_popup_layout = R.layout.activity_retail_popup_layout;
        public static final int dialog_not_in_sale_time_item = R.layout.dialog_not_in_sale_time_item;
        public static final int dialog_switch_shipping_address_item = R.layout.dialog_switch_shipping_address_item;
        public static final int view_poi_location_item = R.layout.view_poi_location_item;
        public static final int list_module_title = R.layout.list_module_title;
        // binders
        public static final int view_tile_1 = R.layout.view_tile_1;
        public static final int view_tile_2 = R.layout.view_tile_2;
        public static final int view_tile_3 = R.layout.view_tile_3;
        public static final int view_tile_4 = R.layout.view_tile_4;
        public static final int view_tile_5 = R.layout.view_tile_5;
    }

    public static final class StringRes2 {
        public static final int homn_shipping_address_tip = R.string.homn_shipping_address_tip;
    }

    // binders: nested classes
    public static final class DrawableRes2 {
        public static final int bg_tile_0_left_title_full_corner = R.drawable.bg_tile_0_left_title_full_corner;
        public static final int maicai_controls_skin_ic_tile_1_count_down_bg = R.drawable.maicai_controls_skin_ic_tile_1_count_down_bg;
    }

}
