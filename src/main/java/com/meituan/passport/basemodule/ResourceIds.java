/*
 * Gathers int values into named constants, each copying the field of R.string with exactly the
 * same name, so other code can refer to them through ResourceIds.StringIds. The table holds no
 * logic, and no value is reassigned after initialization. Every field added here needs a
 * same-named field in R.string, or the file will not compile.
 */
package com.meituan.passport.basemodule;

/**
 * Declared final and holding only a nested class, so it serves purely as a namespace and cannot be
 * subclassed.
 */
public final class ResourceIds {

    /**
     * A static nested class, so its constants are reached as ResourceIds.StringIds.name without
     * any instance of either class.
     */
    public static final class StringIds {
        /**
         * Each line follows one pattern: a public static final int whose name matches the R.string
         * field it copies one-for-one. A rename on either side must be mirrored on the other, or
         * compilation fails.
         */
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
        /**
         * The abc_ entries run from here through the toolbar collapse description. They are
         * grouped by name prefix only, and each value is independent, so their order here has no
         * effect on what any constant holds.
         */
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int abc_action_bar_home_description_format = R.string.abc_action_bar_home_description_format;
        public static final int abc_action_bar_home_subtitle_description_format = R.string.abc_action_bar_home_subtitle_description_format;
        public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        public static final int abc_action_mode_done = R.string.abc_action_mode_done;
        public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        public static final int abc_capital_off = R.string.abc_capital_off;
        public static final int abc_capital_on = R.string.abc_capital_on;
        public static final int abc_search_hint = R.string.abc_search_hint;
        public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
        public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
        public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        public static final int search_menu_title = R.string.search_menu_title;
        /**
         * The abc_font_family_ block has one constant per name suffix, from body_1 to title. Each
         * is an int like every other entry, whatever the referenced field names suggest.
         */
        public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
        public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
        public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
        public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
        public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
        public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
        public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
        public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
        public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
        public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
        public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
        public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
        /**
         * app_name stands alone between the font-family and commonutil_ blocks, and it copies
         * R.string.app_name in the same way as the rest.
         */
        public static final int app_name = R.string.app_name;
        /**
         * The commonutil_ block starts here and runs until the passport_ entries at the end. It is
         * ordered alphabetically, so the plain entries from aftertomorrow to hr come first, before
         * the idutils_ sub-blocks.
         */
        public static final int commonutil_aftertomorrow = R.string.commonutil_aftertomorrow;
        public static final int commonutil_complete = R.string.commonutil_complete;
        public static final int commonutil_confirm = R.string.commonutil_confirm;
        public static final int commonutil_data_loading = R.string.commonutil_data_loading;
        public static final int commonutil_day = R.string.commonutil_day;
        public static final int commonutil_friday = R.string.commonutil_friday;
        public static final int commonutil_hour = R.string.commonutil_hour;
        public static final int commonutil_hr = R.string.commonutil_hr;
        /**
         * The commonutil_idutils_areacode_ sub-block has one constant per suffix, in alphabetical
         * order of suffix. Keeping that order when inserting makes a repeated name easy to spot,
         * and Java rejects a duplicate field name at compile time.
         */
        public static final int commonutil_idutils_areacode_abroad = R.string.commonutil_idutils_areacode_abroad;
        public static final int commonutil_idutils_areacode_anhui = R.string.commonutil_idutils_areacode_anhui;
        public static final int commonutil_idutils_areacode_beijing = R.string.commonutil_idutils_areacode_beijing;
        public static final int commonutil_idutils_areacode_chongqing = R.string.commonutil_idutils_areacode_chongqing;
        public static final int commonutil_idutils_areacode_fujian = R.string.commonutil_idutils_areacode_fujian;
        public static final int commonutil_idutils_areacode_gansu = R.string.commonutil_idutils_areacode_gansu;
        public static final int commonutil_idutils_areacode_guangdong = R.string.commonutil_idutils_areacode_guangdong;
        public static final int commonutil_idutils_areacode_guangxi = R.string.commonutil_idutils_areacode_guangxi;
        public static final int commonutil_idutils_areacode_guizhou = R.string.commonutil_idutils_areacode_guizhou;
        public static final int commonutil_idutils_areacode_hainan = R.string.commonutil_idutils_areacode_hainan;
        public static final int commonutil_idutils_areacode_heibei = R.string.commonutil_idutils_areacode_heibei;
        public static final int commonutil_idutils_areacode_heilongjiang = R.string.commonutil_idutils_areacode_heilongjiang;
        public static final int commonutil_idutils_areacode_henan = R.string.commonutil_idutils_areacode_henan;
        public static final int commonutil_idutils_areacode_hongkong = R.string.commonutil_idutils_areacode_hongkong;
        public static final int commonutil_idutils_areacode_hubei = R.string.commonutil_idutils_areacode_hubei;
        public static final int commonutil_idutils_areacode_hunan = R.string.commonutil_idutils_areacode_hunan;
        public static final int commonutil_idutils_areacode_jiangsu = R.string.commonutil_idutils_areacode_jiangsu;
        public static final int commonutil_idutils_areacode_jiangxi = R.string.commonutil_idutils_areacode_jiangxi;
        public static final int commonutil_idutils_areacode_jilin = R.string.commonutil_idutils_areacode_jilin;
        public static final int commonutil_idutils_areacode_liaoning = R.string.commonutil_idutils_areacode_liaoning;
        public static final int commonutil_idutils_areacode_macau = R.string.commonutil_idutils_areacode_macau;
        public static final int commonutil_idutils_areacode_neimenggu = R.string.commonutil_idutils_areacode_neimenggu;
        public static final int commonutil_idutils_areacode_ningxia = R.string.commonutil_idutils_areacode_ningxia;
        public static final int commonutil_idutils_areacode_qinghai = R.string.commonutil_idutils_areacode_qinghai;
        public static final int commonutil_idutils_areacode_shandong = R.string.commonutil_idutils_areacode_shandong;
        public static final int commonutil_idutils_areacode_shanghai = R.string.commonutil_idutils_areacode_shanghai;
        /**
         * shanxi_jin and shanxi_shan are two separate fields with separate R.string sources. Only
         * the part after the last underscore keeps their names apart.
         */
        public static final int commonutil_idutils_areacode_shanxi_jin = R.string.commonutil_idutils_areacode_shanxi_jin;
        public static final int commonutil_idutils_areacode_shanxi_shan = R.string.commonutil_idutils_areacode_shanxi_shan;
        public static final int commonutil_idutils_areacode_sichuan = R.string.commonutil_idutils_areacode_sichuan;
        public static final int commonutil_idutils_areacode_taiwan = R.string.commonutil_idutils_areacode_taiwan;
        public static final int commonutil_idutils_areacode_tianjin = R.string.commonutil_idutils_areacode_tianjin;
        public static final int commonutil_idutils_areacode_xinjiang = R.string.commonutil_idutils_areacode_xinjiang;
        public static final int commonutil_idutils_areacode_xizang = R.string.commonutil_idutils_areacode_xizang;
        public static final int commonutil_idutils_areacode_yunnan = R.string.commonutil_idutils_areacode_yunnan;
        public static final int commonutil_idutils_areacode_zhejiang = R.string.commonutil_idutils_areacode_zhejiang;
        /**
         * The commonutil_idutils_errorInfo_ sub-block follows, again sorted by suffix, from
         * areacode to size. The camel-case errorInfo must match the R.string field exactly,
         * because Java field names are case-sensitive.
         */
        public static final int commonutil_idutils_errorInfo_areacode = R.string.commonutil_idutils_errorInfo_areacode;
        public static final int commonutil_idutils_errorInfo_birthday_invalid = R.string.commonutil_idutils_errorInfo_birthday_invalid;
        public static final int commonutil_idutils_errorInfo_birthday_range = R.string.commonutil_idutils_errorInfo_birthday_range;
        public static final int commonutil_idutils_errorInfo_date_invalid = R.string.commonutil_idutils_errorInfo_date_invalid;
        public static final int commonutil_idutils_errorInfo_format = R.string.commonutil_idutils_errorInfo_format;
        public static final int commonutil_idutils_errorInfo_invalid = R.string.commonutil_idutils_errorInfo_invalid;
        public static final int commonutil_idutils_errorInfo_month_invalid = R.string.commonutil_idutils_errorInfo_month_invalid;
        public static final int commonutil_idutils_errorInfo_size = R.string.commonutil_idutils_errorInfo_size;
        /**
         * After the idutils_ entries, the plain commonutil_ names resume in alphabetical order
         * with min and minute and continue through to zhou.
         */
        public static final int commonutil_min = R.string.commonutil_min;
        public static final int commonutil_minute = R.string.commonutil_minute;
        public static final int commonutil_monday = R.string.commonutil_monday;
        public static final int commonutil_month = R.string.commonutil_month;
        public static final int commonutil_noupdatelasttime = R.string.commonutil_noupdatelasttime;
        public static final int commonutil_saturday = R.string.commonutil_saturday;
        public static final int commonutil_second = R.string.commonutil_second;
        public static final int commonutil_sunday = R.string.commonutil_sunday;
        public static final int commonutil_thursday = R.string.commonutil_thursday;
        public static final int commonutil_today = R.string.commonutil_today;
        public static final int commonutil_tomorrow = R.string.commonutil_tomorrow;
        public static final int commonutil_tuesday = R.string.commonutil_tuesday;
        public static final int commonutil_wednesday = R.string.commonutil_wednesday;
        public static final int commonutil_week = R.string.commonutil_week;
        public static final int commonutil_year = R.string.commonutil_year;
        public static final int commonutil_yesterday = R.string.commonutil_yesterday;
        public static final int commonutil_zhou = R.string.commonutil_zhou;
        /**
         * The two passport_ entries close the table. Like every field above, they are plain ints
         * with no behaviour attached, so nothing beyond compilation checks that the referenced
         * fields exist.
         */
        public static final int passport_basemodule_meituan_app = R.string.passport_basemodule_meituan_app;
        public static final int passport_business_partner = R.string.passport_business_partner;
    }
}
