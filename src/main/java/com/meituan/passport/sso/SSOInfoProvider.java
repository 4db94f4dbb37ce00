package com.meituan.passport.sso;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;

/**
 * Single sign-on data shared with the maker's other apps on the device: the signed-in account
 * (kept by {@link UserCenter}) and avatars kept in this app's preferences.
 */
public final class SSOInfoProvider {

    private SSOInfoProvider() {
    }

    public static void updateAvatar(Context context, String mobile, String avatarUrl) {
        context.getApplicationContext().getSharedPreferences("passport_sso", Context.MODE_PRIVATE)
                .edit().putString("avatar_" + mobile, avatarUrl).apply();
    }

    /** The avatar kept for the phone number, or null. */
    public static String getIconUrl(Context context, String mobile) {
        return context.getApplicationContext().getSharedPreferences("passport_sso", Context.MODE_PRIVATE)
                .getString("avatar_" + mobile, null);
    }

    /** The signed-in account of this app, or null when nobody is signed in. */
    public static SSOInfo getSSOInfo(Context context) {
        User user = UserCenter.getInstance(context).getUser();
        if (user == null || user.token == null || user.token.isEmpty()) {
            return null;
        }
        SSOInfo info = new SSOInfo();
        info.id = user.id;
        info.token = user.token;
        info.username = user.username;
        info.packagename = context.getPackageName();
        info.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        info.available = true;
        return info;
    }
}
