package com.meituan.android.barcodecashier;

/**
 * The barcode cashier's resource ids, grouped by kind, pointing at the generated R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class BarcodeColor {
        public static final int barcode__conch_bg = R.color.barcode__conch_bg;
        public static final int barcode_text_color = R.color.barcode_text_color;
        public static final int barcode_text_color2 = R.color.barcode_text_color2;
        public static final int paybase__black4 = R.color.paybase__black4;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
    }

    public static final class IdRes2 {
        public static final int dialog_bg = R.id.dialog_bg;
        public static final int barcode_bigger = R.id.barcode_bigger;
        public static final int barcode_back = R.id.barcode_back;
        public static final int barcode_container = R.id.barcode_container;
        public static final int barcode_header = R.id.barcode_header;
        public static final int barcode_overview = R.id.barcode_overview;
        public static final int content = R.id.content;
        public static final int item_icon = R.id.item_icon;
        public static final int item_msg = R.id.item_msg;
        public static final int item_msg_container = R.id.item_msg_container;
        public static final int item_select = R.id.item_select;
        public static final int item_status_info = R.id.item_status_info;
        public static final int item_type = R.id.item_type;
        public static final int iv_1d_barcode = R.id.iv_1d_barcode;
        public static final int ll_main = R.id.ll_main;
        public static final int paytype_cancel = R.id.paytype_cancel;
        public static final int paytype_list = R.id.paytype_list;
        public static final int top_title = R.id.top_title;
        public static final int tv_number_code = R.id.tv_number_code;
    }

    public static final class LayoutRes2 {
        public static final int barcode__dialog_bigger_image = R.layout.barcode__dialog_bigger_image;
        public static final int barcode__activity_big_size = R.layout.barcode__activity_big_size;
        public static final int barcode__dialog_choose_paytype = R.layout.barcode__dialog_choose_paytype;
        public static final int barcode__item_choose_pay_type = R.layout.barcode__item_choose_pay_type;
        public static final int barcode__layout_content = R.layout.barcode__layout_content;
        public static final int barcode__layout_toolbar = R.layout.barcode__layout_toolbar;
        public static final int barcode__menu_dialog_layout2 = R.layout.barcode__menu_dialog_layout2;
    }

    public static final class styleable {
        public static final int[] right_mark_view = R.styleable.right_mark_view;
        public static final int right_mark_view_line_size = R.styleable.right_mark_view_line_size;
        public static final int right_mark_view_right_color = R.styleable.right_mark_view_right_color;
    }

    public static final class DimenRes {
        public static final int barcode__grey_line_height = R.dimen.barcode__grey_line_height;
        public static final int barcode__item_choose_paytype_icon_margin_top = R.dimen.barcode__item_choose_paytype_icon_margin_top;
        public static final int barcode__item_choose_paytype_icon_width = R.dimen.barcode__item_choose_paytype_icon_width;
        public static final int barcode__menu_item_height = R.dimen.barcode__menu_item_height;
        public static final int barcode__menu_margin_right = R.dimen.barcode__menu_margin_right;
        public static final int barcode__menu_margin_top = R.dimen.barcode__menu_margin_top;
        public static final int barcode__menu_width = R.dimen.barcode__menu_width;
        public static final int barcode__paytype_colour_item_button_height = R.dimen.barcode__paytype_colour_item_button_height;
        public static final int barcode__paytype_item_button_height = R.dimen.barcode__paytype_item_button_height;
        public static final int barcode__text_size_14 = R.dimen.barcode__text_size_14;
    }

    public static final class DrawableRes2 {
        public static final int barcode__bg = R.drawable.barcode__bg;
        public static final int barcode__menu_transparent_bg = R.drawable.barcode__menu_transparent_bg;
    }

    public static final class IdRes {
        public static final int iv_arrow_icon = R.id.iv_arrow_icon;
        public static final int iv_paytype_icon = R.id.iv_paytype_icon;
        public static final int iv_paytype_name = R.id.iv_paytype_name;
        public static final int tv_button = R.id.tv_button;
        public static final int tv_info = R.id.tv_info;
    }

    public static final class LayoutRes {
        public static final int barcode__layout_paytype_colour_item = R.layout.barcode__layout_paytype_colour_item;
        public static final int barcode__layout_paytype_item = R.layout.barcode__layout_paytype_item;
        public static final int barcode__tab_content = R.layout.barcode__tab_content;
    }

    public static final class StringRes2 {
        public static final int barcode__dailog_left_close = R.string.barcode__dailog_left_close;
        public static final int barcode__dailog_right_bind_bankcard = R.string.barcode__dailog_right_bind_bankcard;
        public static final int barcode__data_error = R.string.barcode__data_error;
        public static final int barcode__holder_tag_k = R.string.barcode__holder_tag_k;
        public static final int paycommon__error_msg_load_later = R.string.paycommon__error_msg_load_later;
    }

    public static final class StyleRes2 {
        public static final int Dialog_Fullscreen = R.style.Dialog_Fullscreen;
        public static final int barcode__dialogWindowAnim = R.style.barcode__dialogWindowAnim;
    }

    public static final class string {
        public static final int barcode__no_bind_card_notice = R.string.barcode__no_bind_card_notice;
    }

    public static final class id {
        public static final int pay_type_list = R.id.pay_type_list;
        public static final int tv_bottom_notice = R.id.tv_bottom_notice;
    }

    public static final class layout {
        public static final int barcode__activity_guide_open = R.layout.barcode__activity_guide_open;
    }
}
