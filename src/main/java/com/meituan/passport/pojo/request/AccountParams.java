package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * A carrier one-tap sign-in: what the carrier's SDK gave for the phone's number (its token as the
 * account or mobile, the app's carrier id as the extra), and the country code.
 */
public class AccountParams extends BaseRequest {

    public ClickActionValue<String> account;
    public ClickActionValue<String> mobile;
    public ClickActionValue<String> countryCode;
    public ClickActionValue<String> extraParam;

    public AccountParams(ClickActionValue<String> account, ClickActionValue<String> mobile,
            ClickActionValue<String> countryCode, ClickActionValue<String> extraParam) {
        this.account = account;
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.extraParam = extraParam;
    }
}
