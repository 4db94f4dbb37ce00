package com.meituan.passport.service;

/**
 * The passport calls a page can get from {@link com.meituan.passport.PassportService#getService}.
 */
public enum NetWorkServiceType {
    TYPE_LOGOUT,
    TYPE_MOBILE_REQUEST_CODE,
    TYPE_USER_LOGIN,
    TYPE_RESET_PASSWORD,
    TYPE_MOBILE_CHECK,
    TYPE_SHARE_LOGIN,
    TYPE_CHINA_MOBILE_LOGIN,
    TYPE_TELECOM_LOGIN,
    TYPE_CHINA_MOBILE_SIGNUP,
    TYPE_SHARE_TICKET_LOGIN,
    TYPE_LOGGED_IN_APPS,
    TYPE_OAUTH_LOGIN,
    TYPE_NEW_SSOLOGIN,
    TYPE_SSO_LOGIN,
    TYPE_RISK_PARAM,
    TYPE_UMC_LOGIN,
    TYPE_UMC_REGISTER,
    TYPE_MODIFY_PASSWORD,
    TYPE_MODIFY_USER_NAME,
    TYPE_ADD_ADDRESS,
    TYPE_BIND_OAUTH,
    TYPE_UNBIND_OAUTH
}
