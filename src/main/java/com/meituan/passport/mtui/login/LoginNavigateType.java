package com.meituan.passport.mtui.login;

import com.meituan.passport.mtui.R;

/**
 * The login pages a login fragment can go to, by their navigation ids.
 */
public enum LoginNavigateType {
    DynamicAccount(R.id.passport_nav_dynamic_account),
    AccountPassword(R.id.passport_nav_account_password),
    ChinaMobile(R.id.passport_nav_china_mobile);

    private final int navigationId;

    LoginNavigateType(int navigationId) {
        this.navigationId = navigationId;
    }

    public int getNavigationId() {
        return navigationId;
    }

    /** The destination of the page, as the login pages' navigation names it. */
    public int getDestination() {
        return navigationId;
    }
}
