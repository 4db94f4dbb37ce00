package com.meituan.passport.mtui.args;

import android.os.Bundle;

/**
 * The arguments of a login page: the account to prefill and its area code.
 */
public class LoginArgsBuilder {

    public static final String ACCOUNT = "arg_account";
    public static final String AREA_CODE = "arg_area_code";

    private final Bundle bundle = new Bundle();

    public LoginArgsBuilder account(String account) {
        bundle.putString(ACCOUNT, account);
        return this;
    }

    public LoginArgsBuilder areaCode(String areaCode) {
        bundle.putString(AREA_CODE, areaCode);
        return this;
    }

    public Bundle build() {
        return bundle;
    }

    public LoginArgsBuilder setAccount(String account) {
        return account(account);
    }

    public LoginArgsBuilder setCountryCode(String countryCode) {
        return areaCode(countryCode);
    }
}
