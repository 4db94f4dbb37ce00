package com.meituan.android.paypassport;

import com.meituan.android.paybase.login.LoginHelper;
import com.meituan.passport.UserCenter;

/**
 * Tells the pay pages' login helper what the account's login event means for them: a login or an
 * update of the signed-in user is "signed in", a logout "signed out"; a cancelled login changes
 * nothing.
 */
public final class LoginFlow {
    private LoginFlow() {
    }

    public static void onLoginEvent(LoginHelper helper, UserCenter.LoginEvent event) {
        if (helper == null || event == null) {
            return;
        }
        switch (event.type) {
            case login:
            case update:
                helper.onLoginChanged(true);
                break;
            case logout:
                helper.onLoginChanged(false);
                break;
            default:
                break;
        }
    }
}
