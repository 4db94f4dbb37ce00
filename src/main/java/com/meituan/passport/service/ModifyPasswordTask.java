package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ModifyPasswordParams;
import com.meituan.passport.utils.PassportApi;

/**
 * Changes the signed-in user's password (with the current one), or sets a first password (with
 * none); the server's error (wrong current password, too short) is shown on the page.
 */
public class ModifyPasswordTask extends BaseBindService<ModifyPasswordParams, User> {

    @Override
    public void executeRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null || request == null || !UserCenter.getInstance(activity).isLogin()) {
            return;
        }
        String token = UserCenter.getInstance(activity).getUser().token;
        ConverterChain.create()
                .exceptionHandler(createRequestHandler(activity, 0))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(PassportApi.getUserApi().modifyPassword(token, request.currentPassword(), request.nextPassword()))
                .callback(getCallback())
                .start();
    }
}
