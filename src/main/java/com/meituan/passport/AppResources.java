package com.meituan.passport;

/**
 * The passport pages' resource ids, pointing at the app's R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class layout {
        public static final int passport_activity_select_country = R.layout.passport_activity_select_country;
        public static final int passport_fragment_choose_country_code = R.layout.passport_fragment_choose_country_code;
        public static final int passport_select_country_item = R.layout.passport_select_country_item;
        public static final int passport_select_country_textview = R.layout.passport_select_country_textview;
        public static final int passport_input_mobile2 = R.layout.passport_input_mobile2;
    }

    public static final class id {
        public static final int activity_container = R.id.activity_container;
        public static final int passport_ccc_list_view = R.id.passport_ccc_list_view;
        public static final int close_button = R.id.close_button;
        public static final int passport_ccc_quick_alphabetic_bar = R.id.passport_ccc_quick_alphabetic_bar;
        public static final int passport_country = R.id.passport_country;
        public static final int passport_code = R.id.passport_code;
        public static final int passport_mobile_phone = R.id.passport_mobile_phone;
        public static final int passport_country_code = R.id.passport_country_code;
        public static final int passport_mobile_delete = R.id.passport_mobile_delete;
    }

    public static final class drawable {
        public static final int passport_actionbar_back = R.drawable.passport_actionbar_back;
    }

    public static final class color {
        public static final int passport_black3 = R.color.passport_black3;
    }

    public static final class string {
        public static final int passport_tips_io_error = R.string.passport_tips_io_error;
    }
}
