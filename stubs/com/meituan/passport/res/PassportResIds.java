// Stands in for the maker's passport (sign-in) SDK resource ids.
package com.meituan.passport.res;

import com.meituan.passport.R;

/**
 * Passport's string ids; each points at the R field of the same name.
 */
public final class PassportResIds {

    private PassportResIds() {
    }

    public static final int passport_cancel = R.string.passport_cancel;
    public static final int passport_detect_account_anomaly_locked = R.string.passport_detect_account_anomaly_locked;
    public static final int passport_device_donot_support_phone_call = R.string.passport_device_donot_support_phone_call;
    public static final int passport_goto_unlock = R.string.passport_goto_unlock;
    public static final int passport_known = R.string.passport_known;
    public static final int passport_login = R.string.passport_login;
    public static final int passport_login_loading = R.string.passport_login_loading;
    public static final int passport_phone_call = R.string.passport_phone_call;
    public static final int passport_service_phone_time = R.string.passport_service_phone_time;
    public static final int passport_service_phone_uri = R.string.passport_service_phone_uri;
    public static final int passport_token_invalid_please_relogin = R.string.passport_token_invalid_please_relogin;
}
