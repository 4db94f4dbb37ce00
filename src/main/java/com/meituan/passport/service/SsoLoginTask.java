package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.SsoLoginRequest;
import com.meituan.passport.utils.PassportApi;

/**
 * Signs in as the account another app of the device shares; the server's refusal goes to the
 * page's callback, then is shown.
 */
public class SsoLoginTask extends BaseBindService<SsoLoginRequest, User> {

    @Override
    public void executeRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null || request == null) {
            return;
        }
        ConverterChain.create()
                .exceptionHandler(createRequestHandler(activity, 0))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(PassportApi.getAccountApi().ssoLogin(request.token, request.username))
                .callback(getCallback())
                .start();
    }
}
