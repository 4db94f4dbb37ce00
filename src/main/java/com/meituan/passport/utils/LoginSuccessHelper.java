package com.meituan.passport.utils;

import android.app.Activity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

/**
 * The end of a sign-in on a login page: the user is kept signed in (with the way it signed in)
 * and the page closes with RESULT_OK.
 */
public final class LoginSuccessHelper {

    private LoginSuccessHelper() {
    }

    public static void onLoginSuccess(User user, Activity activity, int loginType) {
        if (user == null || activity == null) {
            return;
        }
        UserCenter.getInstance(activity).loginSuccess(user, loginType);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
