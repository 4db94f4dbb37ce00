/*
 * Gives names to int resource ids, held as public static final fields of the nested StringIds
 * class so that callers can refer to an id by name instead of by number. There are no methods and
 * no instance state; the only behaviour is class initialization, when the static block at the end
 * assigns the six fields that have no initializer. The other 605 of the 611 fields take literal
 * values, so they are compile-time constants that javac copies into each class that reads them.
 * The six are instead read from StringIds at run time. Fields are listed in name order, not value
 * order, so runs of consecutive numbers are split across the listing.
 */
package com.meituan.android.paymentchannel;

/**
 * Being final, this class cannot be extended. It declares no constructor, so Java supplies the
 * implicit public no-argument one. An instance would hold nothing, because every field lives in
 * the static nested class below.
 */
public final class ResourceIds {
    /**
     * As a static nested class it is reached as ResourceIds.StringIds and needs no enclosing
     * instance. It is also initialized separately from ResourceIds. Reading one of its
     * literal-initialized fields does not initialize it, because the compiler has already copied
     * the value into the reader. Reading one of the six blank finals assigned in the static block
     * does initialize StringIds first, so that block has run before the value is returned.
     */
    public static final class StringIds {
        /**
         * This field and the nine after it hold the ten consecutive values 2131296256 through
         * 2131296265, from this line to abc_capital_on. A new field added to this run would need a
         * value not already used by another field in StringIds, because nothing in the language
         * stops two names from sharing one int.
         */
        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_home_description_format = 2131296257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
        public static final int abc_action_bar_up_description = 2131296259;
        public static final int abc_action_menu_overflow_description = 2131296260;
        public static final int abc_action_mode_done = 2131296261;
        public static final int abc_activity_chooser_view_see_all = 2131296262;
        public static final int abc_activitychooserview_choose_application = 2131296263;
        public static final int abc_capital_off = 2131296264;
        public static final int abc_capital_on = 2131296265;
        /**
         * The twelve abc_font_family fields hold 2131296357 through 2131296368 without a gap. They
         * sit between abc_capital_on (2131296265) and abc_search_hint (2131296266) only because of
         * name order, so the values jump up by 92 here and drop back by 102 after the last of
         * them.
         */
        public static final int abc_font_family_body_1_material = 2131296357;
        public static final int abc_font_family_body_2_material = 2131296358;
        public static final int abc_font_family_button_material = 2131296359;
        public static final int abc_font_family_caption_material = 2131296360;
        public static final int abc_font_family_display_1_material = 2131296361;
        public static final int abc_font_family_display_2_material = 2131296362;
        public static final int abc_font_family_display_3_material = 2131296363;
        public static final int abc_font_family_display_4_material = 2131296364;
        public static final int abc_font_family_headline_material = 2131296365;
        public static final int abc_font_family_menu_material = 2131296366;
        public static final int abc_font_family_subhead_material = 2131296367;
        public static final int abc_font_family_title_material = 2131296368;
        /**
         * Numbering picks up again at 2131296266, one past abc_capital_on, and runs to 2131296274
         * at abc_toolbar_collapse_description. The same run continues far below, at
         * search_menu_title (2131296275) and status_bar_notification_info_overflow (2131296276),
         * which alphabetical order places near the end of the class.
         */
        public static final int abc_search_hint = 2131296266;
        public static final int abc_searchview_description_clear = 2131296267;
        public static final int abc_searchview_description_query = 2131296268;
        public static final int abc_searchview_description_search = 2131296269;
        public static final int abc_searchview_description_submit = 2131296270;
        public static final int abc_searchview_description_voice = 2131296271;
        public static final int abc_shareactionprovider_share_with = 2131296272;
        public static final int abc_shareactionprovider_share_with_application = 2131296273;
        public static final int abc_toolbar_collapse_description = 2131296274;
        /**
         * allow holds 2131296375 and app_name holds 2131296384, so no field in this class holds
         * any of the eight values 2131296376 through 2131296383. Looking for one of those numbers
         * here finds no name.
         */
        public static final int allow = 2131296375;
        public static final int app_name = 2131296384;
        public static final int appbar_scrolling_view_behavior = 2131296390;
        /**
         * bottom_sheet_behavior (2131296512) is 122 above appbar_scrolling_view_behavior
         * (2131296390) and 6 below cancel (2131296518). Neighbouring names need not have
         * neighbouring values.
         */
        public static final int bottom_sheet_behavior = 2131296512;
        public static final int cancel = 2131296518;
        public static final int cancel_collect = 2131296519;
        /**
         * The cardocr__ fields use a double underscore after the prefix. They fill 2131296521
         * through 2131296548, one value per field for all 28 of them, in the same order as their
         * names.
         */
        public static final int cardocr__camera_display_title = 2131296521;
        public static final int cardocr__camera_ocr_bankcard_tip1 = 2131296522;
        public static final int cardocr__camera_tip1 = 2131296523;
        public static final int cardocr__camera_tip2 = 2131296524;
        public static final int cardocr__camera_tip_down = 2131296525;
        public static final int cardocr__camera_tip_up = 2131296526;
        public static final int cardocr__camera_without_permission = 2131296527;
        public static final int cardocr__display_button = 2131296528;
        public static final int cardocr__mge_act_click_confirm = 2131296529;
        public static final int cardocr__mge_act_close = 2131296530;
        public static final int cardocr__mge_act_fail_get_perimission = 2131296531;
        public static final int cardocr__mge_act_fail_open_camera = 2131296532;
        public static final int cardocr__mge_act_got_fail_result = 2131296533;
        public static final int cardocr__mge_act_got_result = 2131296534;
        public static final int cardocr__mge_act_modify_card_num = 2131296535;
        public static final int cardocr__mge_act_on_back_press = 2131296536;
        public static final int cardocr__mge_act_open_camera = 2131296537;
        public static final int cardocr__mge_act_start_scan = 2131296538;
        public static final int cardocr__mge_cid_got_result = 2131296539;
        public static final int cardocr__mge_cid_scan_card = 2131296540;
        public static final int cardocr__mge_lab_fail_get_camera_perimission = 2131296541;
        public static final int cardocr__mge_lab_start_acan = 2131296542;
        public static final int cardocr__mge_lab_stay_time = 2131296543;
        public static final int cardocr__next_step = 2131296544;
        public static final int cardocr__ocr_img_select_tip = 2131296545;
        public static final int cardocr__ok = 2131296546;
        public static final int cardocr__permission_camera_message = 2131296547;
        public static final int cardocr__start_bankcard_ocr_error = 2131296548;
        /**
         * character_counter_pattern (2131296722) and collect_success (2131296728) are separated by
         * six unused values. The commonutil run that follows starts 20 values later still, at
         * 2131296748.
         */
        public static final int character_counter_pattern = 2131296722;
        public static final int collect_success = 2131296728;
        /**
         * From here to commonutil_zhou, the 68 commonutil fields take 2131296748 through
         * 2131296815 with no gap. For example, commonutil_idutils_areacode_liaoning is the 28th of
         * them and holds 2131296748 + 27 = 2131296775.
         */
        public static final int commonutil_aftertomorrow = 2131296748;
        public static final int commonutil_complete = 2131296749;
        public static final int commonutil_confirm = 2131296750;
        public static final int commonutil_data_loading = 2131296751;
        public static final int commonutil_day = 2131296752;
        public static final int commonutil_friday = 2131296753;
        public static final int commonutil_hour = 2131296754;
        public static final int commonutil_hr = 2131296755;
        /**
         * The 35 areacode fields run from abroad (2131296756) to zhejiang (2131296790). shanxi_jin
         * and shanxi_shan are two separate names with adjacent values, 2131296782 and 2131296783,
         * so code that picks one of them by string must use the full suffix.
         */
        public static final int commonutil_idutils_areacode_abroad = 2131296756;
        public static final int commonutil_idutils_areacode_anhui = 2131296757;
        public static final int commonutil_idutils_areacode_beijing = 2131296758;
        public static final int commonutil_idutils_areacode_chongqing = 2131296759;
        public static final int commonutil_idutils_areacode_fujian = 2131296760;
        public static final int commonutil_idutils_areacode_gansu = 2131296761;
        public static final int commonutil_idutils_areacode_guangdong = 2131296762;
        public static final int commonutil_idutils_areacode_guangxi = 2131296763;
        public static final int commonutil_idutils_areacode_guizhou = 2131296764;
        public static final int commonutil_idutils_areacode_hainan = 2131296765;
        public static final int commonutil_idutils_areacode_heibei = 2131296766;
        public static final int commonutil_idutils_areacode_heilongjiang = 2131296767;
        public static final int commonutil_idutils_areacode_henan = 2131296768;
        public static final int commonutil_idutils_areacode_hongkong = 2131296769;
        public static final int commonutil_idutils_areacode_hubei = 2131296770;
        public static final int commonutil_idutils_areacode_hunan = 2131296771;
        public static final int commonutil_idutils_areacode_jiangsu = 2131296772;
        public static final int commonutil_idutils_areacode_jiangxi = 2131296773;
        public static final int commonutil_idutils_areacode_jilin = 2131296774;
        public static final int commonutil_idutils_areacode_liaoning = 2131296775;
        public static final int commonutil_idutils_areacode_macau = 2131296776;
        public static final int commonutil_idutils_areacode_neimenggu = 2131296777;
        public static final int commonutil_idutils_areacode_ningxia = 2131296778;
        public static final int commonutil_idutils_areacode_qinghai = 2131296779;
        public static final int commonutil_idutils_areacode_shandong = 2131296780;
        public static final int commonutil_idutils_areacode_shanghai = 2131296781;
        public static final int commonutil_idutils_areacode_shanxi_jin = 2131296782;
        public static final int commonutil_idutils_areacode_shanxi_shan = 2131296783;
        public static final int commonutil_idutils_areacode_sichuan = 2131296784;
        public static final int commonutil_idutils_areacode_taiwan = 2131296785;
        public static final int commonutil_idutils_areacode_tianjin = 2131296786;
        public static final int commonutil_idutils_areacode_xinjiang = 2131296787;
        public static final int commonutil_idutils_areacode_xizang = 2131296788;
        public static final int commonutil_idutils_areacode_yunnan = 2131296789;
        public static final int commonutil_idutils_areacode_zhejiang = 2131296790;
        /**
         * The errorInfo group follows the areacode group because "e" sorts after "a", even though
         * errorInfo contains an uppercase letter. Its eight fields take 2131296791 through
         * 2131296798, directly after zhejiang's 2131296790.
         */
        public static final int commonutil_idutils_errorInfo_areacode = 2131296791;
        public static final int commonutil_idutils_errorInfo_birthday_invalid = 2131296792;
        public static final int commonutil_idutils_errorInfo_birthday_range = 2131296793;
        public static final int commonutil_idutils_errorInfo_date_invalid = 2131296794;
        public static final int commonutil_idutils_errorInfo_format = 2131296795;
        public static final int commonutil_idutils_errorInfo_invalid = 2131296796;
        public static final int commonutil_idutils_errorInfo_month_invalid = 2131296797;
        public static final int commonutil_idutils_errorInfo_size = 2131296798;
        /**
         * commonutil_min sorts before commonutil_minute because a name that is a prefix of another
         * comes first. Their values follow that order: 2131296799, then 2131296800.
         */
        public static final int commonutil_min = 2131296799;
        public static final int commonutil_minute = 2131296800;
        public static final int commonutil_monday = 2131296801;
        public static final int commonutil_month = 2131296802;
        public static final int commonutil_noupdatelasttime = 2131296803;
        public static final int commonutil_saturday = 2131296804;
        public static final int commonutil_second = 2131296805;
        public static final int commonutil_sunday = 2131296806;
        public static final int commonutil_thursday = 2131296807;
        public static final int commonutil_today = 2131296808;
        public static final int commonutil_tomorrow = 2131296809;
        public static final int commonutil_tuesday = 2131296810;
        public static final int commonutil_wednesday = 2131296811;
        public static final int commonutil_week = 2131296812;
        public static final int commonutil_year = 2131296813;
        public static final int commonutil_yesterday = 2131296814;
        public static final int commonutil_zhou = 2131296815;
        /**
         * default_error_message (2131296904), dialog_cancel (2131296910) and dialog_title_tips
         * (2131296922) rise with their names but leave gaps of 6 and 12 values between them.
         */
        public static final int default_error_message = 2131296904;
        public static final int dialog_cancel = 2131296910;
        public static final int dialog_title_tips = 2131296922;
        public static final int go_settings = 2131297020;
        public static final int image_chooser = 2131297114;
        public static final int image_show_choose = 2131297116;
        /**
         * The mpay__ fields begin at 2131297330. The values 2131297331 and 2131297333 are held by
         * no field here, so mpay__app_name (2131297332) has no numeric neighbour on either side in
         * this class.
         */
        public static final int mpay__abnomal_bankcard_money_changed = 2131297330;
        public static final int mpay__app_name = 2131297332;
        public static final int mpay__bank_item_error_tip_bank_card_format = 2131297334;
        public static final int mpay__bank_item_error_tip_bank_card_length = 2131297335;
        public static final int mpay__bank_item_error_tip_chinese_identify_card = 2131297336;
        public static final int mpay__bank_item_error_tip_chinese_tw_identify_card = 2131297337;
        public static final int mpay__bank_item_error_tip_cvs = 2131297338;
        public static final int mpay__bank_item_error_tip_identity_card_format = 2131297339;
        public static final int mpay__bank_item_error_tip_phone = 2131297340;
        public static final int mpay__bank_item_error_tip_sms_format = 2131297341;
        public static final int mpay__banklist_title = 2131297342;
        public static final int mpay__bind_card_failed_toast = 2131297343;
        public static final int mpay__bind_card_success_dialog_title = 2131297344;
        public static final int mpay__bind_card_success_toast = 2131297345;
        public static final int mpay__btn_cancel = 2131297346;
        public static final int mpay__btn_cancel_pay = 2131297347;
        public static final int mpay__btn_ok = 2131297348;
        /**
         * mpay__btn_retry is 2131297350, two above mpay__btn_ok's 2131297348. No field here holds
         * 2131297349.
         */
        public static final int mpay__btn_retry = 2131297350;
        /**
         * The cancel_msg names are ordered as strings, not as numbers, so msg10 through msg14 come
         * right after msg1. Their values follow the same string order: msg1 is 2131297351 and
         * msg14 is 2131297356.
         */
        public static final int mpay__cancel_msg1 = 2131297351;
        public static final int mpay__cancel_msg10 = 2131297352;
        public static final int mpay__cancel_msg11 = 2131297353;
        public static final int mpay__cancel_msg12 = 2131297354;
        public static final int mpay__cancel_msg13 = 2131297355;
        public static final int mpay__cancel_msg14 = 2131297356;
        /**
         * cancel_msg2 holds 2131297361 and so is larger than cancel_msg14's 2131297356. Values
         * 2131297357 through 2131297360 are held by no field. Code that expects the suffix number
         * to track the id order would get a wrong result for any index above 9.
         */
        public static final int mpay__cancel_msg2 = 2131297361;
        public static final int mpay__cancel_msg3 = 2131297362;
        public static final int mpay__cancel_msg4 = 2131297363;
        public static final int mpay__cancel_msg5 = 2131297364;
        public static final int mpay__cancel_msg6 = 2131297365;
        public static final int mpay__cancel_msg7 = 2131297366;
        public static final int mpay__cancel_msg8 = 2131297367;
        public static final int mpay__cancel_msg9 = 2131297368;
        public static final int mpay__cancel_pay_message = 2131297369;
        public static final int mpay__cancel_setting_password_tips = 2131297370;
        public static final int mpay__choose_card_type = 2131297371;
        /**
         * mpay__click_close_btn is 2131297373; 2131297372, which would sit between it and
         * mpay__choose_card_type's 2131297371, belongs to no field here.
         */
        public static final int mpay__click_close_btn = 2131297373;
        public static final int mpay__click_confirm_btn = 2131297374;
        public static final int mpay__close = 2131297375;
        public static final int mpay__comfirm_password_top_message = 2131297378;
        public static final int mpay__complete = 2131297379;
        public static final int mpay__confirm_bankinfo_agree = 2131297380;
        public static final int mpay__confirm_bankinfo_service_agreement = 2131297381;
        public static final int mpay__confirm_bankinfo_title = 2131297382;
        public static final int mpay__creditcard = 2131297383;
        public static final int mpay__date_wrong = 2131297384;
        public static final int mpay__debitcard = 2131297385;
        public static final int mpay__dialog_coupon_guide_i_know = 2131297386;
        public static final int mpay__empty_order_info = 2131297391;
        public static final int mpay__error_guide_bindcard_pay = 2131297392;
        public static final int mpay__error_guide_prepay = 2131297393;
        public static final int mpay__error_guide_select_bank_dialog = 2131297394;
        public static final int mpay__fail_add_bank_card = 2131297396;
        /**
         * The fail_msg fields also sort as strings: 11 and 12 come before 4 and 5. fail_msg12 is
         * 2131297398 and fail_msg4 is 2131297400, so 2131297399 is held by no field here.
         */
        public static final int mpay__fail_msg11 = 2131297397;
        public static final int mpay__fail_msg12 = 2131297398;
        public static final int mpay__fail_msg4 = 2131297400;
        public static final int mpay__fail_msg5 = 2131297401;
        public static final int mpay__guide_fail_analysis_msg = 2131297402;
        public static final int mpay__guide_fail_msg = 2131297403;
        public static final int mpay__hello_pay_select_bank_dialog = 2131297404;
        public static final int mpay__hot = 2131297405;
        public static final int mpay__hot_bank_title = 2131297406;
        public static final int mpay__i_got_it = 2131297407;
        public static final int mpay__identity_support_dialog_title = 2131297408;
        public static final int mpay__json_parse_error = 2131297409;
        public static final int mpay__json_parse_msg = 2131297410;
        public static final int mpay__loading = 2131297411;
        public static final int mpay__mge_act = 2131297412;
        public static final int mpay__mge_act_abnomal_guide_alert_cancel = 2131297413;
        public static final int mpay__mge_act_abnomal_guide_alert_show = 2131297414;
        public static final int mpay__mge_act_abnomal_guide_list_cancel = 2131297415;
        public static final int mpay__mge_act_abnomal_guide_list_change_card = 2131297416;
        public static final int mpay__mge_act_abnomal_guide_list_show = 2131297417;
        public static final int mpay__mge_act_click_finish = 2131297419;
        public static final int mpay__mge_act_no_psw_show = 2131297421;
        public static final int mpay__mge_act_no_psw_swtich_final_state = 2131297422;
        public static final int mpay__mge_act_nopassword_adjust_guide_click_checkbox = 2131297423;
        public static final int mpay__mge_act_nopassword_adjust_guide_close = 2131297424;
        public static final int mpay__mge_act_nopassword_adjust_guide_show = 2131297425;
        public static final int mpay__mge_act_nopassword_adjust_guide_submit = 2131297426;
        public static final int mpay__mge_act_press_close_btn = 2131297427;
        public static final int mpay__mge_act_press_forget_psw = 2131297428;
        public static final int mpay__mge_act_press_no_psw_agreement = 2131297429;
        public static final int mpay__mge_act_press_no_psw_switch = 2131297430;
        public static final int mpay__mge_act_press_not_open_no_psw = 2131297431;
        public static final int mpay__mge_act_press_open_no_psw = 2131297432;
        public static final int mpay__mge_act_show_no_psw_guide_popup = 2131297433;
        public static final int mpay__mge_act_verify_pwd_dialog_cancel = 2131297435;
        public static final int mpay__mge_act_verify_pwd_dialog_show = 2131297436;
        public static final int mpay__mge_act_verify_pwd_dialog_submit = 2131297437;
        public static final int mpay__mge_act_verify_type_pwd = 2131297438;
        public static final int mpay__mge_cid_abnomal_guide_alert = 2131297439;
        public static final int mpay__mge_cid_abnomal_guide_list = 2131297440;
        public static final int mpay__mge_cid_no_psw_guide = 2131297441;
        public static final int mpay__mge_cid_no_psw_guide_popup = 2131297442;
        public static final int mpay__mge_cid_nopassword_adjust_guide = 2131297443;
        public static final int mpay__mge_cid_set_psw2 = 2131297444;
        public static final int mpay__mge_cid_verify_pwd_dialog = 2131297445;
        public static final int mpay__model_d_error_toast = 2131297446;
        public static final int mpay__model_d_unknown_error = 2131297447;
        public static final int mpay__money_prefix = 2131297448;
        public static final int mpay__no = 2131297449;
        public static final int mpay__no_banks = 2131297450;
        public static final int mpay__no_pwd_pay_tip = 2131297451;
        public static final int mpay__offline_toast = 2131297452;
        public static final int mpay__open_error_params_null = 2131297455;
        public static final int mpay__open_error_url_null = 2131297456;
        public static final int mpay__open_fail_msg = 2131297457;
        public static final int mpay__password_forget = 2131297461;
        public static final int mpay__password_not_match = 2131297462;
        public static final int mpay__password_retrieve = 2131297463;
        public static final int mpay__pay_fail_default = 2131297465;
        public static final int mpay__pay_fail_fatal_error = 2131297466;
        public static final int mpay__pay_fail_overtime = 2131297467;
        public static final int mpay__please_verify_enrolled_fingerprint = 2131297468;
        /**
         * prepay_A (2131297469) and prepay_B (2131297470) differ only by an uppercase last letter.
         * Their order and values still follow character order.
         */
        public static final int mpay__prepay_A = 2131297469;
        public static final int mpay__prepay_B = 2131297470;
        public static final int mpay__request_scene_fingerprint = 2131297471;
        public static final int mpay__request_scene_hello_pay = 2131297472;
        public static final int mpay__request_scene_new_card = 2131297473;
        public static final int mpay__request_scene_no_password = 2131297474;
        public static final int mpay__request_scene_password = 2131297475;
        public static final int mpay__request_scene_prepay = 2131297476;
        public static final int mpay__resend_sms_code = 2131297477;
        public static final int mpay__resend_sms_code_time_remaining = 2131297478;
        public static final int mpay__resend_voice_code = 2131297479;
        public static final int mpay__resend_voice_code_time_remaining = 2131297480;
        public static final int mpay__scan_bankcard_switch_manual = 2131297481;
        public static final int mpay__select_bank_dialog_more_payment = 2131297482;
        public static final int mpay__set_password_sub_message = 2131297483;
        public static final int mpay__set_password_top_message = 2131297484;
        public static final int mpay__sms_code_error_tip = 2131297485;
        public static final int mpay__sms_code_hint = 2131297486;
        public static final int mpay__sms_verify = 2131297487;
        public static final int mpay__start_error = 2131297489;
        public static final int mpay__title_set_password = 2131297490;
        public static final int mpay__use_new_card_pay = 2131297491;
        public static final int mpay__use_psw = 2131297492;
        public static final int mpay__verify_password_select_bank_dialog = 2131297493;
        public static final int mpay__verify_type_fingerprint = 2131297494;
        public static final int mpay__verify_type_new_card = 2131297495;
        public static final int mpay__verify_type_no_password = 2131297496;
        public static final int mpay__verify_type_password = 2131297497;
        public static final int mpay__voice_code_hint = 2131297498;
        public static final int mpay__yes = 2131297499;
        /**
         * mpay__yuan holds 2131297502, three above mpay__yes's 2131297499, so 2131297500 and
         * 2131297501 are held by no field here. mpay__yuan_mei_bi follows at 2131297503 because a
         * name that is a prefix of another sorts first.
         */
        public static final int mpay__yuan = 2131297502;
        public static final int mpay__yuan_mei_bi = 2131297503;
        /**
         * The single-underscore mpay_ fields sort after every mpay__ field because "_" ranks below
         * "a" in character order. They continue the numbering at 2131297504 through 2131297506.
         */
        public static final int mpay_all_banks_invalid = 2131297504;
        public static final int mpay_all_banks_over_amount = 2131297505;
        public static final int mpay_cancel_authentication_alert = 2131297506;
        /**
         * no_webview_install (2131297524), not_allow (2131297525) and not_now (2131297527) leave
         * 2131297526 held by no field here. open_gps_message then jumps to 2131297554.
         */
        public static final int no_webview_install = 2131297524;
        public static final int not_allow = 2131297525;
        public static final int not_now = 2131297527;
        public static final int open_gps_message = 2131297554;
        /**
         * The passport_ fields start at 2131297636 and rise with their names up to
         * passport_yoda_confirm at 2131297904, with gaps along the way. For example, 2131297643 is
         * held by no field, sitting between passport_account_voice_code (2131297642) and
         * passport_app_name (2131297644).
         */
        public static final int passport_account = 2131297636;
        public static final int passport_account_data = 2131297637;
        public static final int passport_account_login = 2131297638;
        public static final int passport_account_login_guide = 2131297639;
        public static final int passport_account_not_registered = 2131297640;
        public static final int passport_account_tip = 2131297641;
        public static final int passport_account_voice_code = 2131297642;
        public static final int passport_app_name = 2131297644;
        public static final int passport_bind_already_binded_by_others = 2131297649;
        public static final int passport_bind_already_registered = 2131297650;
        public static final int passport_bind_another_phone = 2131297651;
        public static final int passport_bind_cancel = 2131297652;
        public static final int passport_bind_completed = 2131297654;
        public static final int passport_bind_confirm_type_1_tip = 2131297655;
        public static final int passport_bind_confirm_type_2_tip = 2131297656;
        public static final int passport_bind_continue_login = 2131297657;
        public static final int passport_bind_continue_tip_login_not_complete = 2131297658;
        public static final int passport_bind_current_account = 2131297659;
        public static final int passport_bind_never_register = 2131297661;
        public static final int passport_bind_phone = 2131297662;
        public static final int passport_bind_phone_tip = 2131297663;
        public static final int passport_bind_quit = 2131297664;
        public static final int passport_bind_success = 2131297665;
        public static final int passport_bind_toast_success = 2131297666;
        public static final int passport_call_kf = 2131297675;
        public static final int passport_can_receiver_sms = 2131297676;
        public static final int passport_cancel = 2131297677;
        public static final int passport_captcha_error = 2131297678;
        public static final int passport_captcha_is_null = 2131297679;
        public static final int passport_captcha_tip = 2131297680;
        public static final int passport_check_mobile = 2131297682;
        public static final int passport_checking_sms_receive_status_wait = 2131297683;
        public static final int passport_code = 2131297702;
        public static final int passport_code_tip = 2131297703;
        public static final int passport_confirm = 2131297704;
        public static final int passport_confirm_toast = 2131297707;
        public static final int passport_detect_account_anomaly_locked = 2131297711;
        public static final int passport_device_donot_support_phone_call = 2131297712;
        public static final int passport_dynamic_login = 2131297714;
        public static final int passport_dynamic_login_code_wait = 2131297715;
        public static final int passport_dynamic_login_recommend = 2131297716;
        public static final int passport_dynamic_login_submit = 2131297717;
        public static final int passport_enter_code = 2131297721;
        public static final int passport_enter_password = 2131297724;
        public static final int passport_enter_your_own_mobile_number = 2131297725;
        public static final int passport_entry_image_content = 2131297726;
        public static final int passport_forget_password = 2131297727;
        public static final int passport_forget_password_tip = 2131297728;
        public static final int passport_goto_unlock = 2131297729;
        public static final int passport_index_meituan_login = 2131297741;
        public static final int passport_index_other_login = 2131297742;
        public static final int passport_index_wechat_error = 2131297744;
        public static final int passport_index_wechat_login = 2131297745;
        public static final int passport_input_account = 2131297746;
        public static final int passport_known = 2131297750;
        public static final int passport_loading = 2131297752;
        public static final int passport_login = 2131297753;
        public static final int passport_login_now = 2131297756;
        public static final int passport_login_password_is_null = 2131297757;
        public static final int passport_login_questions = 2131297759;
        public static final int passport_login_term_agreed = 2131297760;
        public static final int passport_login_tips_mobile_not_registered = 2131297761;
        public static final int passport_login_tips_password_error_retrieve = 2131297762;
        public static final int passport_login_tips_password_error_retype = 2131297763;
        public static final int passport_login_tips_system_clock_error = 2131297764;
        public static final int passport_login_tips_user_not_exist = 2131297765;
        public static final int passport_login_user_name_is_null = 2131297766;
        public static final int passport_logining = 2131297767;
        public static final int passport_meituan_app = 2131297768;
        public static final int passport_message_send = 2131297770;
        public static final int passport_mobile_next_step = 2131297773;
        public static final int passport_modify_password = 2131297775;
        public static final int passport_nick_signup_username_hint = 2131297779;
        public static final int passport_oauth_login = 2131297781;
        public static final int passport_password = 2131297792;
        public static final int passport_password_login = 2131297793;
        public static final int passport_password_weak_tip = 2131297794;
        public static final int passport_phone_call = 2131297798;
        public static final int passport_phone_number = 2131297799;
        public static final int passport_please_call_kf = 2131297800;
        public static final int passport_please_enter_phone = 2131297801;
        public static final int passport_please_input_verify_code = 2131297802;
        public static final int passport_recommend_dynamic_login_tip = 2131297819;
        public static final int passport_resend_sms = 2131297825;
        public static final int passport_reset_password_success = 2131297826;
        public static final int passport_retrieve_again = 2131297827;
        public static final int passport_retrieve_code = 2131297830;
        public static final int passport_retrieve_password = 2131297833;
        public static final int passport_retrieve_verify_code = 2131297837;
        public static final int passport_retry_delay_certain_seconds = 2131297839;
        public static final int passport_retry_retrieve_code = 2131297840;
        public static final int passport_retry_retrieve_code_countdown_tip = 2131297841;
        public static final int passport_retry_retrieve_code_tip = 2131297842;
        public static final int passport_safety_verify_click_change_image = 2131297846;
        public static final int passport_seconds = 2131297847;
        public static final int passport_send_sms_by_one_click_with_this_phone = 2131297849;
        public static final int passport_send_sms_manual_tip_format = 2131297850;
        public static final int passport_server_donot_receive_sms = 2131297851;
        public static final int passport_server_donot_receive_sms_tip = 2131297852;
        public static final int passport_service_phone_time = 2131297853;
        /**
         * Like every other member here, this field is a plain int. Whatever content the id stands
         * for is not stored in this class.
         */
        public static final int passport_service_phone_uri = 2131297854;
        public static final int passport_signup_right_now = 2131297857;
        public static final int passport_signup_tips_mobile_already_registered = 2131297858;
        public static final int passport_sms_app_not_found = 2131297859;
        public static final int passport_sms_content_error = 2131297862;
        public static final int passport_sms_content_error_tip_format = 2131297863;
        public static final int passport_sms_login = 2131297864;
        public static final int passport_sms_send_failue = 2131297865;
        public static final int passport_sms_sent_then_check_result = 2131297867;
        public static final int passport_sms_will_send_to_mobile = 2131297868;
        public static final int passport_sso_account = 2131297869;
        public static final int passport_sso_quick_login = 2131297870;
        public static final int passport_term_agreed = 2131297871;
        public static final int passport_tip = 2131297872;
        public static final int passport_tips_io_error = 2131297873;
        public static final int passport_tips_io_sso_error = 2131297874;
        public static final int passport_title_second_confirm = 2131297877;
        public static final int passport_token_invalid_please_relogin = 2131297878;
        public static final int passport_unbind_account = 2131297883;
        public static final int passport_unbind_cancel = 2131297884;
        public static final int passport_unbind_confirm = 2131297885;
        public static final int passport_unbind_finish = 2131297886;
        public static final int passport_unbind_not_used = 2131297887;
        public static final int passport_unbind_phone = 2131297888;
        public static final int passport_unlock_phone = 2131297889;
        public static final int passport_use_meituan_corp_app_login_tip = 2131297890;
        public static final int passport_user_register = 2131297891;
        public static final int passport_user_unlock = 2131297892;
        public static final int passport_voice_call_phone_now = 2131297893;
        public static final int passport_voice_code_has_send = 2131297894;
        public static final int passport_voice_code_has_send1 = 2131297895;
        public static final int passport_voice_get_confirm_code = 2131297897;
        public static final int passport_voice_tips = 2131297898;
        public static final int passport_wait_another_60s = 2131297899;
        public static final int passport_yoda_confirm = 2131297904;
        /**
         * password_toggle_content_description (2131297905) and the four path_password fields
         * (2131297906 through 2131297909) run straight into the paybase__ group that starts at
         * 2131297910.
         */
        public static final int password_toggle_content_description = 2131297905;
        public static final int path_password_eye = 2131297906;
        public static final int path_password_eye_mask_strike_through = 2131297907;
        public static final int path_password_eye_mask_visible = 2131297908;
        public static final int path_password_strike_through = 2131297909;
        /**
         * The 48 paybase__ fields occupy 2131297910 through 2131297957 with no gap. For example,
         * paybase__password_title1 is the 26th of them and holds 2131297910 + 25 = 2131297935.
         */
        public static final int paybase__alert_btn_default_text = 2131297910;
        public static final int paybase__bankcard_detail_bankcard_number_prefix = 2131297911;
        public static final int paybase__bankcard_detail_bankcard_number_prefix_oppo = 2131297912;
        public static final int paybase__btn_cancel = 2131297913;
        public static final int paybase__camera_without_permission = 2131297914;
        public static final int paybase__click_to_refresh = 2131297915;
        public static final int paybase__datepicker_cancel = 2131297916;
        public static final int paybase__datepicker_ok = 2131297917;
        public static final int paybase__error_msg_load_later = 2131297918;
        public static final int paybase__fetch_data_failed = 2131297919;
        public static final int paybase__fetch_data_failed_tip = 2131297920;
        public static final int paybase__fingerprint_agreement_prefix = 2131297921;
        public static final int paybase__fingerprint_params_error = 2131297922;
        public static final int paybase__fingerprint_pay_title = 2131297923;
        public static final int paybase__fingerprint_try_again = 2131297924;
        public static final int paybase__fingerprint_try_again2 = 2131297925;
        public static final int paybase__fingerprint_verify_fail = 2131297926;
        public static final int paybase__keyboard_delete_pronunciation = 2131297927;
        public static final int paybase__need_to_verify_psw = 2131297928;
        public static final int paybase__net_error_refresh = 2131297929;
        public static final int paybase__network_error_hint = 2131297930;
        public static final int paybase__ok = 2131297931;
        public static final int paybase__password_input = 2131297932;
        public static final int paybase__password_retrieve = 2131297933;
        public static final int paybase__password_retrieve_tip = 2131297934;
        public static final int paybase__password_title1 = 2131297935;
        public static final int paybase__password_verify_forget = 2131297936;
        public static final int paybase__password_verify_title = 2131297937;
        public static final int paybase__permission_btn_cancel = 2131297938;
        public static final int paybase__permission_btn_ok = 2131297939;
        public static final int paybase__please_verify_fingerprint = 2131297940;
        public static final int paybase__progress_dialog_text_1 = 2131297941;
        public static final int paybase__progress_dialog_text_2 = 2131297942;
        public static final int paybase__progress_dialog_text_3 = 2131297943;
        public static final int paybase__pull_to_refresh = 2131297944;
        public static final int paybase__release_to_refresh = 2131297945;
        public static final int paybase__safe_keyboard_title = 2131297946;
        public static final int paybase__start_activity_exception_alert = 2131297947;
        public static final int paybase__start_page_exception_alert = 2131297948;
        public static final int paybase__url_format_error = 2131297949;
        public static final int paybase__url_open_error = 2131297950;
        public static final int paybase__use_psw = 2131297951;
        public static final int paybase__use_psw_verify = 2131297952;
        public static final int paybase__verify_fingerprint_enter = 2131297953;
        public static final int paybase__verify_fingerprint_init_error = 2131297954;
        public static final int paybase__verify_fingerprint_page = 2131297955;
        public static final int paybase__verify_fingerprint_sensor_error = 2131297956;
        public static final int paybase__verify_fingerprint_success = 2131297957;
        /**
         * paycommon__I_have_known is the first paycommon__ field because uppercase "I" sorts
         * before lowercase "a". It holds 2131297958, one past the last paybase__ value.
         */
        public static final int paycommon__I_have_known = 2131297958;
        public static final int paycommon__action_settings = 2131297959;
        public static final int paycommon__alert_btn_default_text = 2131297960;
        public static final int paycommon__app_name = 2131297961;
        public static final int paycommon__auto_read_sms = 2131297962;
        public static final int paycommon__btn_cancel = 2131297963;
        public static final int paycommon__btn_ok = 2131297964;
        public static final int paycommon__click_to_refresh = 2131297965;
        public static final int paycommon__close = 2131297966;
        /**
         * paycommon__end_read_sms_page holds 2131297976, ten above paycommon__close's 2131297966.
         * The nine values 2131297967 through 2131297975 belong to no field here. From this line
         * on, values rise by one per field up to 2131298043.
         */
        public static final int paycommon__end_read_sms_page = 2131297976;
        public static final int paycommon__error_msg_load_later = 2131297977;
        public static final int paycommon__exception_data_error = 2131297978;
        public static final int paycommon__fetch_data_empty = 2131297979;
        public static final int paycommon__finger_type_google = 2131297980;
        public static final int paycommon__finger_type_non = 2131297981;
        public static final int paycommon__finger_type_soter = 2131297982;
        public static final int paycommon__fingerprint_pay = 2131297983;
        public static final int paycommon__fingerprint_pay_please_use_psw = 2131297984;
        public static final int paycommon__fingerprint_pay_success = 2131297985;
        public static final int paycommon__fingerprint_pay_title = 2131297986;
        public static final int paycommon__fingerprint_try_again = 2131297987;
        public static final int paycommon__hello_world = 2131297988;
        public static final int paycommon__keyboard_delete_pronunciation = 2131297989;
        public static final int paycommon__loading = 2131297990;
        public static final int paycommon__mail_login = 2131297991;
        public static final int paycommon__mge_act_click_finish = 2131297992;
        public static final int paycommon__mge_act_click_verify = 2131297993;
        public static final int paycommon__mge_cid_set_psw2 = 2131297994;
        public static final int paycommon__mge_cid_sms_verify = 2131297995;
        public static final int paycommon__modify_password = 2131297996;
        public static final int paycommon__monitor_url_refresh = 2131297997;
        public static final int paycommon__mtwallet_text = 2131297998;
        public static final int paycommon__network_error_hint = 2131297999;
        public static final int paycommon__open_fingerprint_fail = 2131298000;
        public static final int paycommon__open_fingerprint_pay = 2131298001;
        public static final int paycommon__open_fingerprint_pay_safety_detection = 2131298002;
        public static final int paycommon__open_fingerprint_success = 2131298003;
        public static final int paycommon__password_confirm_password_title = 2131298004;
        public static final int paycommon__password_error_tip1 = 2131298005;
        public static final int paycommon__password_error_tip2 = 2131298006;
        public static final int paycommon__password_exit_tip = 2131298007;
        public static final int paycommon__password_index_title = 2131298008;
        public static final int paycommon__password_modify_password_title = 2131298009;
        public static final int paycommon__password_modify_set_password_title = 2131298010;
        public static final int paycommon__password_modify_verify = 2131298011;
        public static final int paycommon__password_no_pass_agree = 2131298012;
        public static final int paycommon__password_not_match = 2131298013;
        public static final int paycommon__password_reset_password_title = 2131298014;
        public static final int paycommon__password_reset_succ = 2131298015;
        public static final int paycommon__password_retrieve_password_title = 2131298016;
        public static final int paycommon__password_set = 2131298017;
        public static final int paycommon__password_set_alert = 2131298018;
        public static final int paycommon__password_set_cancel = 2131298019;
        public static final int paycommon__password_set_continue = 2131298020;
        public static final int paycommon__password_set_password_title = 2131298021;
        public static final int paycommon__password_set_succ = 2131298022;
        public static final int paycommon__password_tip_firstset = 2131298023;
        public static final int paycommon__password_tip_firstverify = 2131298024;
        public static final int paycommon__password_tip_oldverify = 2131298025;
        public static final int paycommon__password_title1 = 2131298026;
        public static final int paycommon__password_title2 = 2131298027;
        public static final int paycommon__password_verify_forget = 2131298028;
        public static final int paycommon__password_verify_sms_code = 2131298029;
        public static final int paycommon__password_verify_sms_subtip = 2131298030;
        public static final int paycommon__password_verify_sms_tip = 2131298031;
        public static final int paycommon__password_verify_sms_title = 2131298032;
        public static final int paycommon__permission_btn_cancel = 2131298033;
        public static final int paycommon__permission_btn_ok = 2131298034;
        public static final int paycommon__phonebinder_verify_binded = 2131298035;
        public static final int paycommon__please_verify_fingerprint = 2131298036;
        public static final int paycommon__pop_read_sms_page = 2131298037;
        public static final int paycommon__pull_to_refresh_from_bottom_pull_label = 2131298038;
        public static final int paycommon__pull_to_refresh_from_bottom_refreshing_label = 2131298039;
        public static final int paycommon__pull_to_refresh_from_bottom_release_label = 2131298040;
        public static final int paycommon__pull_to_refresh_pull_label = 2131298041;
        public static final int paycommon__pull_to_refresh_refreshing_label = 2131298042;
        public static final int paycommon__pull_to_refresh_release_label = 2131298043;
        /**
         * paycommon__retry holds 2131298045, so 2131298044 is the one value skipped after the
         * pull-to-refresh labels. From here the numbering has no gap for 40 fields, through
         * paymentchannel__wechat_ok at 2131298084.
         */
        public static final int paycommon__retry = 2131298045;
        public static final int paycommon__sms_receive_fail_alert_content = 2131298046;
        public static final int paycommon__sms_receive_fail_title = 2131298047;
        public static final int paycommon__use_psw = 2131298048;
        public static final int paycommon__verify_code_mms_has_sent = 2131298049;
        public static final int paycommon__verify_fingerprint_enter = 2131298050;
        public static final int paycommon__verify_fingerprint_go_to_verify_psw = 2131298051;
        public static final int paycommon__verify_fingerprint_init_error = 2131298052;
        public static final int paycommon__verify_fingerprint_page = 2131298053;
        public static final int paycommon__verify_fingerprint_sensor_error_go_to_psw = 2131298054;
        public static final int paycommon__verify_fingerprint_success = 2131298055;
        public static final int paycommon__verify_sms_code_hint = 2131298056;
        public static final int paycommon__verify_sms_code_top_message = 2131298057;
        public static final int paycommon__verify_sms_resend_sms_code = 2131298058;
        public static final int paycommon__verify_sms_resend_sms_code_time_remaining = 2131298059;
        /**
         * The single-underscore paycommon_ fields sort after all paycommon__ fields and carry on
         * the count at 2131298060. paycommon_sms_is_auto ends the group at 2131298070, and the
         * paymentchannel__ fields continue from 2131298071.
         */
        public static final int paycommon_mge_act_page_cancel = 2131298060;
        public static final int paycommon_mge_act_page_hide = 2131298061;
        public static final int paycommon_mge_act_page_show = 2131298062;
        public static final int paycommon_mge_act_password_setting_result = 2131298063;
        public static final int paycommon_mge_act_safe_keyboard_hide = 2131298064;
        public static final int paycommon_mge_act_safe_keyboard_show = 2131298065;
        public static final int paycommon_mge_act_submit_password = 2131298066;
        public static final int paycommon_mge_cid_password_setting_page = 2131298067;
        public static final int paycommon_mge_cid_password_verify_page = 2131298068;
        public static final int paycommon_mge_cid_safe_keyboard = 2131298069;
        public static final int paycommon_sms_is_auto = 2131298070;
        /**
         * This field and the next three are blank finals, so they are not constant expressions.
         * They cannot be used as switch case labels or annotation element values. Classes that
         * read them pick up a changed value without being recompiled, whereas the
         * literal-initialized fields need their readers recompiled before a new value takes effect
         * there.
         */
        public static final int paymentchannel__alipay_no_password_sign_no_install;
        public static final int paymentchannel__alipay_no_password_sign_open_fail;
        public static final int paymentchannel__alipay_no_password_sign_url_invalid;
        public static final int paymentchannel__pay_type_unusable;
        /**
         * These three literal-initialized fields (2131298075 to 2131298077) fall between the blank
         * finals assigned 2131298074 and 2131298078. The paymentchannel__ group as a whole holds
         * 2131298071 through 2131298084 with no gap, split between literals and static-block
         * assignments.
         */
        public static final int paymentchannel__qq__pay_fail = 2131298075;
        public static final int paymentchannel__qq__pay_for_other = 2131298076;
        public static final int paymentchannel__wechat__data_error = 2131298077;
        /**
         * Blank finals again. The static block gives them 2131298078 and 2131298079, so they stay
         * in sequence with the literal 2131298077 above and 2131298080 below.
         */
        public static final int paymentchannel__wechat__not_installed;
        public static final int paymentchannel__wechat__not_supported;
        /**
         * The last five paymentchannel__ fields, 2131298080 through 2131298084, are ordinary
         * compile-time constants and are copied into their readers at compile time.
         */
        public static final int paymentchannel__wechat__open_fail_default_text = 2131298080;
        public static final int paymentchannel__wechat__open_fail_default_title = 2131298081;
        public static final int paymentchannel__wechat_cancel = 2131298082;
        public static final int paymentchannel__wechat_guide_title = 2131298083;
        public static final int paymentchannel__wechat_ok = 2131298084;
        /**
         * save_picture_to_album (2131298123) is followed by search_menu_title, whose value is
         * about two thousand lower. The listing keeps alphabetical order even where the numbers
         * fall back.
         */
        public static final int save_picture_to_album = 2131298123;
        /**
         * search_menu_title (2131296275) carries on the abc run that ended at
         * abc_toolbar_collapse_description's 2131296274.
         */
        public static final int search_menu_title = 2131296275;
        public static final int service_unavailable = 2131298184;
        /**
         * status_bar_notification_info_overflow (2131296276) takes the value after
         * search_menu_title, even though service_unavailable lies between them in the listing.
         */
        public static final int status_bar_notification_info_overflow = 2131296276;
        public static final int tips = 2131298382;
        public static final int webview_search_hint = 2131298423;
        /**
         * The six yoda_ fields come in three pairs of adjacent values: 2131298429 and 2131298430,
         * 2131298466 and 2131298467, and 2131298519 and 2131298520.
         */
        public static final int yoda_captcha_is_null = 2131298429;
        public static final int yoda_captcha_tip = 2131298430;
        public static final int yoda_dialog_cancel = 2131298466;
        public static final int yoda_dialog_confirm = 2131298467;
        public static final int yoda_slider_confirm = 2131298519;
        public static final int yoda_slider_failed = 2131298520;

        // Assigned at class initialization so that these ids are not inlined as compile-time constants
        static {
            // Java requires each blank final to be assigned exactly once, and only in a static
            // initializer. Deleting one of these six lines stops compilation because the field
            // might not be initialized. Assigning a field twice, or also giving it an initializer
            // on its declaration, is rejected as well. Inside this block, reading one of these
            // fields by simple name before its assignment is a compile error. Readers in other
            // classes only ever see the assigned values, because initialization finishes before
            // any of them can read a field.
            paymentchannel__alipay_no_password_sign_no_install = 2131298071;
            paymentchannel__alipay_no_password_sign_open_fail = 2131298072;
            paymentchannel__alipay_no_password_sign_url_invalid = 2131298073;
            paymentchannel__pay_type_unusable = 2131298074;
            // These two assignments supply 2131298078 and 2131298079, the values between the
            // literal-initialized paymentchannel__wechat__data_error (2131298077) and
            // paymentchannel__wechat__open_fail_default_text (2131298080).
            paymentchannel__wechat__not_installed = 2131298078;
            paymentchannel__wechat__not_supported = 2131298079;
        }
    }
}
