// Stand-in for the pay SDK's password provider (com.meituan.android.paybase.password.provider): the
// password parameters a voice print verify carries; here the device's extra parameters, as the
// other verify pages send them.
package com.meituan.android.paybase.password.provider;

import com.meituan.android.paybase.password.util.PasswordParamsUtils;

public final class PasswordProvider {
    private PasswordProvider() {
    }

    public static String getPassword() {
        return PasswordParamsUtils.getExtraParams();
    }
}
