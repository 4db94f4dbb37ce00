package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.RequestParam;
import com.meituan.passport.utils.PassportApi;

/**
 * Unbinds the third-party account of the type the page gives from the signed-in user.
 */
public class UnbindOAuthTask extends BaseBindService<RequestParam<String>, Result> {

    @Override
    public void executeRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null || request == null || !UserCenter.getInstance(activity).isLogin()) {
            return;
        }
        String token = UserCenter.getInstance(activity).getUser().token;
        Object type = request.data.getValue();
        ConverterChain.create()
                .exceptionHandler(createRequestHandler(activity, 0))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(PassportApi.getUserApi().unbindOAuth(token, type == null ? "" : type.toString()))
                .callback(getCallback())
                .start();
    }
}
