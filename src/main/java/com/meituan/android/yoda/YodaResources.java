package com.meituan.android.yoda;

/**
 * Resource ids of the verification SDK, by kind, pointing at its R.
 */
public final class YodaResources {
    private YodaResources() {
    }

    public static final class YodaStringRes {
        public static final int yoda_captcha_dialog_confirm_button = R.string.yoda_captcha_dialog_confirm_button;
        public static final int yoda_captcha_dialog_negative_button = R.string.yoda_captcha_dialog_negative_button;
        public static final int yoda_captcha_is_null = R.string.yoda_captcha_is_null;
        public static final int yoda_compact_data_tips1 = R.string.yoda_compact_data_tips1;
        public static final int yoda_complete_name_info_error = R.string.yoda_complete_name_info_error;
        public static final int yoda_error_net = R.string.yoda_error_net;
        public static final int yoda_history_address_error_dialog_content = R.string.yoda_history_address_error_dialog_content;
        public static final int yoda_history_address_error_dialog_negative_button = R.string.yoda_history_address_error_dialog_negative_button;
        public static final int yoda_history_address_error_dialog_retry_button = R.string.yoda_history_address_error_dialog_retry_button;
        public static final int yoda_history_address_info_parse_error = R.string.yoda_history_address_info_parse_error;
        public static final int yoda_history_bought_info_error_dialog_content = R.string.yoda_history_bought_info_error_dialog_content;
        public static final int yoda_history_bought_info_error_negative_button = R.string.yoda_history_bought_info_error_negative_button;
        public static final int yoda_history_bought_info_error_retry_button = R.string.yoda_history_bought_info_error_retry_button;
        public static final int yoda_history_bought_info_error_tips = R.string.yoda_history_bought_info_error_tips;
        public static final int yoda_ninediagram_pease_moveslow = R.string.yoda_ninediagram_pease_moveslow;
        public static final int yoda_ninediagram_please_movefast = R.string.yoda_ninediagram_please_movefast;
        public static final int yoda_ninediagram_verify_overtime = R.string.yoda_ninediagram_verify_overtime;
        public static final int yoda_ninediagram_verify_success = R.string.yoda_ninediagram_verify_success;
        public static final int yoda_page_data_tips1 = R.string.yoda_page_data_tips1;
        public static final int yoda_slider_failed = R.string.yoda_slider_failed;
        public static final int yoda_sms_cant_receive_code = R.string.yoda_sms_cant_receive_code;
        public static final int yoda_sms_dialog_negative_button = R.string.yoda_sms_dialog_negative_button;
        public static final int yoda_sms_get_confirm_code = R.string.yoda_sms_get_confirm_code;
        public static final int yoda_sms_phone_num_is_deprecated = R.string.yoda_sms_phone_num_is_deprecated;
        public static final int yoda_sms_phone_num_is_in_use = R.string.yoda_sms_phone_num_is_in_use;
        public static final int yoda_sms_send_confirm_complete_tip = R.string.yoda_sms_send_confirm_complete_tip;
        public static final int yoda_verify_common_text1 = R.string.yoda_verify_common_text1;
        public static final int yoda_verify_pass = R.string.yoda_verify_pass;
        public static final int yoda_voice_query_code = R.string.yoda_voice_query_code;
        public static final int yoda_voice_user_tips1 = R.string.yoda_voice_user_tips1;
        public static final int yoda_voice_user_tips2_convenient = R.string.yoda_voice_user_tips2_convenient;
        public static final int yoda_voice_user_tips3_inconvenient = R.string.yoda_voice_user_tips3_inconvenient;
        public static final int yodas_complete_phone_tips2 = R.string.yodas_complete_phone_tips2;
        public static final int yoda_confirm_title = R.string.yoda_confirm_title;
        public static final int yoda_confirm_message = R.string.yoda_confirm_message;
        public static final int yoda_confirm_button = R.string.yoda_confirm_button;
        public static final int yoda_confirm_cancel = R.string.yoda_confirm_cancel;
        public static final int yoda_pwd_title = R.string.yoda_pwd_title;
        public static final int yoda_next = R.string.yoda_next;
        public static final int yoda_cp_title = R.string.yoda_cp_title;
        public static final int yoda_choose_other_type = R.string.yoda_choose_other_type;
        public static final int yoda_birthday_title = R.string.yoda_birthday_title;
        public static final int yoda_complete_merchant_trade_number_another_group = R.string.yoda_complete_merchant_trade_number_another_group;
        public static final int yoda_complete_merchant_trade_number_left_group = R.string.yoda_complete_merchant_trade_number_left_group;
        public static final int yoda_complete_merchant_trade_number_merchant_number = R.string.yoda_complete_merchant_trade_number_merchant_number;
        public static final int yoda_complete_merchant_trade_number_pay_time = R.string.yoda_complete_merchant_trade_number_pay_time;
        public static final int yoda_complete_merchant_trade_number_tips1 = R.string.yoda_complete_merchant_trade_number_tips1;
        public static final int yoda_complete_merchant_trade_number_tips2 = R.string.yoda_complete_merchant_trade_number_tips2;
        public static final int yoda_complete_merchant_trade_number_use_wechat = R.string.yoda_complete_merchant_trade_number_use_wechat;
        public static final int yoda_complete_merchant_trade_number_use_zhifubao = R.string.yoda_complete_merchant_trade_number_use_zhifubao;
        public static final int yoda_complete_merchant_trade_number_via_order_info = R.string.yoda_complete_merchant_trade_number_via_order_info;
        public static final int yoda_merchant_find_how = R.string.yoda_merchant_find_how;
    }
    public static final class YodaLayoutRes {
        public static final int yoda_activity_confirm = R.layout.yoda_activity_confirm;
        public static final int yoda_button_effective_other_confirm = R.layout.yoda_button_effective_other_confirm;
        public static final int yoda_fragment_captcha = R.layout.yoda_fragment_captcha;
        public static final int yoda_fragment_completebirthday = R.layout.yoda_fragment_completebirthday;
        public static final int yoda_fragment_completename = R.layout.yoda_fragment_completename;
        public static final int yoda_fragment_completephone = R.layout.yoda_fragment_completephone;
        public static final int yoda_fragment_infoerrordialog = R.layout.yoda_fragment_infoerrordialog;
        public static final int yoda_fragment_merchanttradenumber = R.layout.yoda_fragment_merchanttradenumber;
        public static final int yoda_fragment_pwd = R.layout.yoda_fragment_pwd;
        public static final int yoda_fragment_sms_voice = R.layout.yoda_fragment_sms_voice;
    }
    public static final class YodaIdRes {
        public static final int divider = R.id.divider;
        public static final int verify_success_image_tv = R.id.verify_success_image_tv;
        public static final int yoda_address_choose_other_type = R.id.yoda_address_choose_other_type;
        public static final int yoda_address_description_textView = R.id.yoda_address_description_textView;
        public static final int yoda_address_recyclerView = R.id.yoda_address_recyclerView;
        public static final int yoda_address_recyclerView_checkbox = R.id.yoda_address_recyclerView_checkbox;
        public static final int yoda_address_tip = R.id.yoda_address_tip;
        public static final int yoda_address_verify_next = R.id.yoda_address_verify_next;
        public static final int yoda_bought_description_textView = R.id.yoda_bought_description_textView;
        public static final int yoda_bought_img = R.id.yoda_bought_img;
        public static final int yoda_bought_recyclerView_checkbox = R.id.yoda_bought_recyclerView_checkbox;
        public static final int yoda_cName_btn_next = R.id.yoda_cName_btn_next;
        public static final int yoda_cPhone_btn_next = R.id.yoda_cPhone_btn_next;
        public static final int yoda_captcha_image = R.id.yoda_captcha_image;
        public static final int yoda_captcha_input = R.id.yoda_captcha_input;
        public static final int yoda_captcha_left_btn = R.id.yoda_captcha_left_btn;
        public static final int yoda_captcha_loading_progress = R.id.yoda_captcha_loading_progress;
        public static final int yoda_captcha_right_btn = R.id.yoda_captcha_right_btn;
        public static final int yoda_captcha_title = R.id.yoda_captcha_title;
        public static final int yoda_cn_choose_other_type = R.id.yoda_cn_choose_other_type;
        public static final int yoda_cn_textSuccessInputView = R.id.yoda_cn_textSuccessInputView;
        public static final int yoda_cn_textView2 = R.id.yoda_cn_textView2;
        public static final int yoda_cp_choose_other_type = R.id.yoda_cp_choose_other_type;
        public static final int yoda_cp_textInputView = R.id.yoda_cp_textInputView;
        public static final int yoda_historyaddress_refresh = R.id.yoda_historyaddress_refresh;
        public static final int yoda_historyaddress_refresh_img = R.id.yoda_historyaddress_refresh_img;
        public static final int yoda_historyaddress_refresh_textView = R.id.yoda_historyaddress_refresh_textView;
        public static final int yoda_infoerror_button_left = R.id.yoda_infoerror_button_left;
        public static final int yoda_infoerror_button_right = R.id.yoda_infoerror_button_right;
        public static final int yoda_infoerror_content = R.id.yoda_infoerror_content;
        public static final int yoda_ninediagram_caption_postfix = R.id.yoda_ninediagram_caption_postfix;
        public static final int yoda_ninediagram_caption_prefix = R.id.yoda_ninediagram_caption_prefix;
        public static final int yoda_ninediagram_close = R.id.yoda_ninediagram_close;
        public static final int yoda_ninediagram_image = R.id.yoda_ninediagram_image;
        public static final int yoda_ninediagram_tip_text = R.id.yoda_ninediagram_tip_text;
        public static final int yoda_ninediagram_title = R.id.yoda_ninediagram_title;
        public static final int yoda_pwd_btn_next = R.id.yoda_pwd_btn_next;
        public static final int yoda_pwd_choose_other_type = R.id.yoda_pwd_choose_other_type;
        public static final int yoda_pwd_textInputView = R.id.yoda_pwd_textInputView;
        public static final int yoda_slider_block = R.id.yoda_slider_block;
        public static final int yoda_slider_loading = R.id.yoda_slider_loading;
        public static final int yoda_slider_window_arrow = R.id.yoda_slider_window_arrow;
        public static final int yoda_slider_window_close = R.id.yoda_slider_window_close;
        public static final int yoda_slider_window_green_block = R.id.yoda_slider_window_green_block;
        public static final int yoda_slider_window_lock = R.id.yoda_slider_window_lock;
        public static final int yoda_slider_window_text = R.id.yoda_slider_window_text;
        public static final int yoda_slider_window_text1 = R.id.yoda_slider_window_text1;
        public static final int yoda_sms_voice_btn_send_code = R.id.yoda_sms_voice_btn_send_code;
        public static final int yoda_sms_voice_btn_verify = R.id.yoda_sms_voice_btn_verify;
        public static final int yoda_sms_voice_cannot_get_code_tip_textView = R.id.yoda_sms_voice_cannot_get_code_tip_textView;
        public static final int yoda_sms_voice_choose_country_code = R.id.yoda_sms_voice_choose_country_code;
        public static final int yoda_sms_voice_choose_country_code_parent = R.id.yoda_sms_voice_choose_country_code_parent;
        public static final int yoda_sms_voice_choose_other_type = R.id.yoda_sms_voice_choose_other_type;
        public static final int yoda_sms_voice_clear_confirm_code = R.id.yoda_sms_voice_clear_confirm_code;
        public static final int yoda_sms_voice_clear_phone = R.id.yoda_sms_voice_clear_phone;
        public static final int yoda_sms_voice_country_code = R.id.yoda_sms_voice_country_code;
        public static final int yoda_sms_voice_cuttingLine = R.id.yoda_sms_voice_cuttingLine;
        public static final int yoda_sms_voice_editText_code = R.id.yoda_sms_voice_editText_code;
        public static final int yoda_sms_voice_editText_phone = R.id.yoda_sms_voice_editText_phone;
        public static final int yoda_sms_voice_right_arrow_view = R.id.yoda_sms_voice_right_arrow_view;
        public static final int yoda_sms_voice_tip_after_send = R.id.yoda_sms_voice_tip_after_send;
        public static final int yoda_confirm_title = R.id.yoda_confirm_title;
        public static final int yoda_confirm_message = R.id.yoda_confirm_message;
        public static final int yoda_confirm_button = R.id.yoda_confirm_button;
        public static final int yoda_confirm_cancel = R.id.yoda_confirm_cancel;
        public static final int yoda_confirm_panel = R.id.yoda_confirm_panel;
        public static final int yoda_fragment_container = R.id.yoda_fragment_container;
        public static final int yoda_completebirthday_editText = R.id.yoda_completebirthday_editText;
        public static final int yoda_completebirthday_clear_phone = R.id.yoda_completebirthday_clear_phone;
        public static final int yoda_completebirthday_verify_next = R.id.yoda_completebirthday_verify_next;
        public static final int yoda_completebirthday_choose_other_type = R.id.yoda_completebirthday_choose_other_type;
        public static final int yoda_merchantTradeNumber_choose_other_type = R.id.yoda_merchantTradeNumber_choose_other_type;
        public static final int yoda_merchantTradeNumber_content_viewGroup = R.id.yoda_merchantTradeNumber_content_viewGroup;
        public static final int yoda_merchantTradeNumber_date = R.id.yoda_merchantTradeNumber_date;
        public static final int yoda_merchantTradeNumber_findHow = R.id.yoda_merchantTradeNumber_findHow;
        public static final int yoda_merchantTradeNumber_findHow_tip = R.id.yoda_merchantTradeNumber_findHow_tip;
        public static final int yoda_merchantTradeNumber_number = R.id.yoda_merchantTradeNumber_number;
        public static final int yoda_merchantTradeNumber_refresh_img = R.id.yoda_merchantTradeNumber_refresh_img;
        public static final int yoda_merchantTradeNumber_refresh_textView = R.id.yoda_merchantTradeNumber_refresh_textView;
        public static final int yoda_merchantTradeNumber_refresh_viewGroup = R.id.yoda_merchantTradeNumber_refresh_viewGroup;
        public static final int yoda_merchantTradeNumber_textInputView = R.id.yoda_merchantTradeNumber_textInputView;
        public static final int yoda_merchantTradeNumber_title = R.id.yoda_merchantTradeNumber_title;
    }
    public static final class ColorResources {
        public static final int yoda_colorPrimary = R.color.yoda_colorPrimary;
        public static final int yoda_default_btn_background_active_color = R.color.yoda_default_btn_background_active_color;
        public static final int yoda_default_btn_background_ban_color = R.color.yoda_default_btn_background_ban_color;
        public static final int yoda_default_btn_background_normal_color = R.color.yoda_default_btn_background_normal_color;
        public static final int yoda_default_cursor_color = R.color.yoda_default_cursor_color;
        public static final int yoda_default_frame_color = R.color.yoda_default_frame_color;
        public static final int yoda_default_status_arrow_color = R.color.yoda_default_status_arrow_color;
        public static final int yoda_default_status_background_color = R.color.yoda_default_status_background_color;
        public static final int yoda_default_status_title_color = R.color.yoda_default_status_title_color;
        public static final int yoda_default_text_color = R.color.yoda_default_text_color;
        public static final int yoda_img_tint_color = R.color.yoda_img_tint_color;
        public static final int yoda_ninediagram_ripple_end_color = R.color.yoda_ninediagram_ripple_end_color;
        public static final int yoda_ninediagram_ripple_start_color = R.color.yoda_ninediagram_ripple_start_color;
    }
    public static final class DimenRes {
        public static final int yoda_slider_height = R.dimen.yoda_slider_height;
        public static final int yoda_slider_length = R.dimen.yoda_slider_length;
        public static final int yoda_slip_length = R.dimen.yoda_slip_length;
    }
    public static final class DrawableRes2 {
        public static final int ninediagram_verify_success = R.drawable.ninediagram_verify_success;
        public static final int yoda_edittext_background = R.drawable.yoda_edittext_background;
        public static final int yoda_icon_alipay = R.drawable.yoda_icon_alipay;
        public static final int yoda_icon_clear = R.drawable.yoda_icon_clear;
        public static final int yoda_icon_wechat = R.drawable.yoda_icon_wechat;
        public static final int yoda_pwd_star = R.drawable.yoda_pwd_star;
        public static final int yoda_roundcheckbox_bg_normal = R.drawable.yoda_roundcheckbox_bg_normal;
        public static final int yoda_slider_bg_white = R.drawable.yoda_slider_bg_white;
        public static final int yoda_slider_failed = R.drawable.yoda_slider_failed;
        public static final int yoda_slider_key = R.drawable.yoda_slider_key;
        public static final int yoda_slider_success = R.drawable.yoda_slider_success;
    }
    public static final class AttrResources {
        public static final int yodaTextInputViewStyle = R.attr.yodaTextInputViewStyle;
    }
    public static final class AttrRes {
        public static final int yodaTextInputViewStyle = R.attr.yodaTextInputViewStyle;
    }
    public static final class layout {
        public static final int yoda_fragment_completebirthday = R.layout.yoda_fragment_completebirthday;
    }
    public static final class id {
        public static final int yoda_completebirthday_editText = R.id.yoda_completebirthday_editText;
        public static final int yoda_completebirthday_clear_phone = R.id.yoda_completebirthday_clear_phone;
        public static final int yoda_completebirthday_verify_next = R.id.yoda_completebirthday_verify_next;
        public static final int yoda_completebirthday_choose_other_type = R.id.yoda_completebirthday_choose_other_type;
    }
    public static final class ResStyle {
        public static final int YodaThemeBase = R.style.YodaThemeBase;
        public static final int YodaBase_TextInputView = R.style.YodaBase_TextInputView;
        public static final int YodaAlertDialogStyle = R.style.YodaAlertDialogStyle;
    }
    public static final class YodaResId {
        public static final int YodaAlertDialogStyle = R.style.YodaAlertDialogStyle;
    }
    public static final class ResStyleable {
        public static final int[] YodaBase = R.styleable.YodaBase;
        public static final int YodaBase_yodaCursorColor = R.styleable.YodaBase_yodaCursorColor;
        public static final int YodaBase_yodaFrameColor = R.styleable.YodaBase_yodaFrameColor;
        public static final int[] TextAppearance = android.support.v7.appcompat.R.styleable.TextAppearance;
        public static final int TextAppearance_android_textSize = android.support.v7.appcompat.R.styleable.TextAppearance_android_textSize;
    }
}
