/*
 * Submits a password change. executeRequest builds an observable from ResetPasswordFunc, which
 * forwards two strings to resetPassword. resetPassword then calls the alternate API's
 * resetPasswordV2 with the request's password parameters. Errors pass through a handler chain
 * built from a general handler and then a reset-specific one, both reporting to the error
 * callback, and results go to the task's callback. Nothing is sent when the activity or the
 * request is null.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.GeneralExceptionHandler;
import com.meituan.passport.handler.exception.ResetPasswordExceptionHandler;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.ResetPasswordRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * 设置密码服务
 */
public class ResetPasswordTask extends BaseBindService<ResetPasswordRequest, Result> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void executeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6d3995774ea8570e165d906446d0799", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6d3995774ea8570e165d906446d0799");
            return;
        }
        FragmentActivity activity = getActivity();
        // Both handlers need the activity and resetPassword dereferences request, so the task
        // returns quietly, without invoking any callback, when either is missing.
        if (activity == null || request == null) {
            return;
        }
        Observable<Result> func1Result = ObservableUtils.fromFunc(ResetPasswordFunc.create(this));
        // Handlers are added general first, then reset-password-specific. The built result is cast
        // to ExceptionHandler for the chain.
        ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerBuilder.instance.newBuilder()
                .add(new GeneralExceptionHandler(activity, getErrorCallback()))
                .add(new ResetPasswordExceptionHandler(activity, getErrorCallback()))
                .build();

        ConverterChain.create()
                .exceptionHandler(exceptionHandler)
                .observable(func1Result)
                .callback(getCallback())
                .start();
    }

    /**
     * The two strings come from ResetPasswordFunc. They follow the request's password parameters
     * in the call, and their order is unchanged.
     */
    public Observable<Result> resetPassword(String oldPassword, String newPassword) {
        if (PatchProxy.isSupport(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, false, "0acac13f7dfdc08ac369d717044ed6de", 4611686018427387904L)) {
            return (Observable<Result>) PatchProxy.accessDispatch(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, false, "0acac13f7dfdc08ac369d717044ed6de");
        }
        // This call uses getAlternateApi, whereas logout uses getApi.
        return PassportApi.getAlternateApi().resetPasswordV2(request.getPasswordParams(), oldPassword, newPassword);
    }
}
