package com.meituan.android.paypassport;

import com.meituan.android.paybase.login.LoginHelper;
import com.meituan.passport.UserCenter;

/**
 * Tells the pay SDK's login helper of the passport's login events: a login or a logout changes
 * the login state; cancel and update do not.
 */
public final class LoginFlow {

    private LoginFlow() {
    }

    public static void onLoginEvent(LoginHelper helper, UserCenter.LoginEvent event) {
        if (helper == null || event == null) {
            return;
        }
        if (event.type == UserCenter.LoginEventType.login) {
            helper.onLoginChanged(true);
        } else if (event.type == UserCenter.LoginEventType.logout) {
            helper.onLoginChanged(false);
        }
    }
}
