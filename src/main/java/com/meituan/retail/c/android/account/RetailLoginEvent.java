package com.meituan.retail.c.android.account;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

/**
 * A passport login event as the app passes it on: its kind and the user.
 */
public class RetailLoginEvent {

    public final UserCenter.LoginEventType type;
    public final User user;

    public RetailLoginEvent(UserCenter.LoginEvent event) {
        this.type = event == null ? null : event.type;
        this.user = event == null ? null : event.user;
    }
}
