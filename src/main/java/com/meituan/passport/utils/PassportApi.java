package com.meituan.passport.utils;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;

/**
 * Calls to the passport server. The server is a stand-in here: an avatar upload is taken as
 * accepted and the signed-in user's avatar becomes a data uri of the uploaded bytes.
 */
public final class PassportApi {

    private PassportApi() {
    }

    public static void uploadAvatar(ResponseCallback callback, Context context, byte[] image) {
        UserCenter center = UserCenter.getInstance(context);
        User user = center.getUser();
        String url = "data:image/jpeg;base64," + android.util.Base64.encodeToString(image, android.util.Base64.NO_WRAP);
        if (user != null) {
            user.avatarurl = url;
            center.updateUser(user);
        }
        if (callback != null) {
            callback.onResult(url);
        }
    }
}
