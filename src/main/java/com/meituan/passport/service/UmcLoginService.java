package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.callback.ApiCallback;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.UmcLoginRequest;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.utils.PassportApi;

/**
 * Signs in with the carrier's one-tap token; without a callback of its page the user is kept and
 * the page closes. A number with no account fails with its sign-up data for the page.
 */
public class UmcLoginService extends BaseBindService<UmcLoginRequest, User> implements NetWorkService<UmcLoginRequest, User> {

    public void setContainer(Fragment fragment) {
        setFragment(fragment);
    }

    public void setFailedCallback(ApiCallback callback) {
        setConverterCallback(callback);
    }

    @Override
    public void executeRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null || request == null) {
            return;
        }
        ResponseCallback<User> callback = getCallback() != null ? getCallback() : new DefaultSuccessCallback(activity);
        ConverterChain.create()
                .exceptionHandler(createRequestHandler(activity, 0))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(PassportApi.getService().umcLogin(value(request.token), value(request.userId), value(request.sessionToken)))
                .callback(callback)
                .start();
    }

    static String value(com.meituan.passport.clickaction.ClickActionValue<String> param) {
        Object value = param == null ? null : param.getValue();
        return value == null ? null : value.toString();
    }
}
