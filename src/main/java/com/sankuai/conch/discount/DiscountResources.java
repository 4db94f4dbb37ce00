package com.sankuai.conch.discount;

/**
 * Resource ids of the bank discount pages, pointing at R.
 */
public final class DiscountResources {
    private DiscountResources() {
    }

    public static final class ColorRes2 {
        public static final int conch_common_loading_bg_part_small = R.color.conch_common_loading_bg_part_small;
        public static final int conch_common_loading_spin_part_big = R.color.conch_common_loading_spin_part_big;
        public static final int conch_common_theme_green = R.color.conch_common_theme_green;
        public static final int conch_text_color_3 = R.color.conch_text_color_3;
    }

    public static final class IdRes2 {
        public static final int content = android.R.id.content;
        public static final int discount_filter_poi_list = R.id.discount_filter_poi_list;
        public static final int discount_filter_poi_list_textview = R.id.discount_filter_poi_list_textview;
        public static final int discount_filter_tab_item_name = R.id.discount_filter_tab_item_name;
        public static final int discount_filter_tab_item_underline = R.id.discount_filter_tab_item_underline;
        public static final int discount_icon_common_cover = R.id.discount_icon_common_cover;
        public static final int discount_poi_list_category = R.id.discount_poi_list_category;
        public static final int discount_poi_list_scrollView = R.id.discount_poi_list_scrollView;
        public static final int progress_chry_loading_logo = R.id.progress_chry_loading_logo;
    }

    public static final class IdRes {
        public static final int btn_refresh = R.id.btn_refresh;
        public static final int content = R.id.content;
        public static final int select_bank_loading = R.id.select_bank_loading;
    }

    public static final class LayoutRes {
        public static final int conch_activity_selectbank = R.layout.conch_activity_selectbank;
        public static final int conch_common_no_internet = R.layout.conch_common_no_internet;
    }

    public static final class StringRes {
        public static final int conch_select_bank_default_title = R.string.conch_select_bank_default_title;
    }

    public static final class LayoutRes2 {
        public static final int conch_discount_filter_item = R.layout.conch_discount_filter_item;
        public static final int conch_discount_full_loading = R.layout.conch_discount_full_loading;
        public static final int conch_discount_poi_list_tab = R.layout.conch_discount_poi_list_tab;
        public static final int conch_discount_activity_layout = R.layout.conch_discount_activity_layout;
    }

    public static final class Styleable {
        public static final int[] CommonSpinLoadingView = R.styleable.CommonSpinLoadingView;
        public static final int CommonSpinLoadingView_bgColor = R.styleable.CommonSpinLoadingView_bgColor;
        public static final int CommonSpinLoadingView_bgWidth = R.styleable.CommonSpinLoadingView_bgWidth;
        public static final int CommonSpinLoadingView_delayMillis = R.styleable.CommonSpinLoadingView_delayMillis;
        public static final int CommonSpinLoadingView_spinColor = R.styleable.CommonSpinLoadingView_spinColor;
        public static final int CommonSpinLoadingView_spinLength = R.styleable.CommonSpinLoadingView_spinLength;
        public static final int CommonSpinLoadingView_spinSpeed = R.styleable.CommonSpinLoadingView_spinSpeed;
        public static final int CommonSpinLoadingView_spinWidth = R.styleable.CommonSpinLoadingView_spinWidth;
    }

    public static final class StyleableRes {
        public static final int[] AutoWrapHorizontalLayout = R.styleable.AutoWrapHorizontalLayout;
        public static final int AutoWrapHorizontalLayout_horizontalDivider = R.styleable.AutoWrapHorizontalLayout_horizontalDivider;
        public static final int AutoWrapHorizontalLayout_maxLines = R.styleable.AutoWrapHorizontalLayout_maxLines;
        public static final int AutoWrapHorizontalLayout_verticalDivider = R.styleable.AutoWrapHorizontalLayout_verticalDivider;
    }
}
