package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.callback.ApiCallback;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.UmcRegisterRequest;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.utils.PassportApi;

/**
 * Signs up the number the carrier confirmed; without a callback of its page the new user is kept
 * and the page closes.
 */
public class UmcRegisterService extends BaseBindService<UmcRegisterRequest, User> implements NetWorkService<UmcRegisterRequest, User> {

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
                .observable(PassportApi.getService().umcRegister(UmcLoginService.value(request.phone)))
                .callback(callback)
                .start();
    }
}
