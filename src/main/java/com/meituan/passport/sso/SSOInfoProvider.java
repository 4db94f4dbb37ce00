package com.meituan.passport.sso;

import android.content.Context;

/**
 * Single sign-on data shared with the maker's other apps on the device: here only kept in this
 * app's preferences.
 */
public final class SSOInfoProvider {

    private SSOInfoProvider() {
    }

    public static void updateAvatar(Context context, String mobile, String avatarUrl) {
        context.getApplicationContext().getSharedPreferences("passport_sso", Context.MODE_PRIVATE)
                .edit().putString("avatar_" + mobile, avatarUrl).apply();
    }
}
