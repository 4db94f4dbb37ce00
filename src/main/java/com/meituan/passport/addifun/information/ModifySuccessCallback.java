package com.meituan.passport.addifun.information;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;

/**
 * Hands the server's answer to a user name change to its page.
 */
public final class ModifySuccessCallback implements ResponseCallback<User> {

    private final ModifyUserNameActivity activity;

    private ModifySuccessCallback(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    public static ResponseCallback<User> create(ModifyUserNameActivity activity) {
        return new ModifySuccessCallback(activity);
    }

    @Override
    public void onResult(User user) {
        activity.onModifySuccess(user);
    }
}
