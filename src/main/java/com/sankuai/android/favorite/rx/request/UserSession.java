package com.sankuai.android.favorite.rx.request;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.c.android.AppDelegate;

/**
 * The signed-in user the favorite requests are made for, as the passport UserCenter holds it.
 */
public final class UserSession {

    private UserSession() {
    }

    private static User user() {
        return UserCenter.getInstance(AppDelegate.getAppContext()).getUser();
    }

    /** The user's id, or -1 when nobody is signed in. */
    public static long getUserId() {
        User user = user();
        return user == null ? -1 : user.id;
    }

    /** The user's login token, or "" when nobody is signed in. */
    public static String getToken() {
        User user = user();
        return user == null || user.token == null ? "" : user.token;
    }
}
