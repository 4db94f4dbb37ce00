package com.meituan.passport.addifun.security.rebindphone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.api.UserApi;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.utils.PassportApi;

import rx.Observable;
import rx.functions.Func2;

/**
 * Runs one step of changing the phone number for the signed-in user (its token); the server's
 * error is shown on the page.
 */
final class RebindCall {

    private RebindCall() {
    }

    static <T> void run(Fragment fragment, Func2<UserApi, String, Observable<T>> call, ResponseCallback<T> callback) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || !UserCenter.getInstance(activity).isLogin()) {
            return;
        }
        String token = UserCenter.getInstance(activity).getUser().token;
        ConverterChain.create()
                .exceptionHandler(new ExceptionHandler(activity, null))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(call.call(PassportApi.getUserApi(), token))
                .callback(callback)
                .start();
    }
}
