package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.RequestParam;
import com.meituan.passport.utils.PassportApi;

/**
 * Renames the signed-in user to the name the page gives; the server's error (name taken or not
 * allowed) is shown on the page.
 */
public class ModifyUserNameTask extends BaseBindService<RequestParam<String>, User> {

    @Override
    public void executeRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null || request == null || !UserCenter.getInstance(activity).isLogin()) {
            return;
        }
        String token = UserCenter.getInstance(activity).getUser().token;
        Object name = request.data.getValue();
        ConverterChain.create()
                .exceptionHandler(createRequestHandler(activity, 0))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(PassportApi.getUserApi().modifyUserName(token, name == null ? "" : name.toString()))
                .callback(getCallback())
                .start();
    }
}
