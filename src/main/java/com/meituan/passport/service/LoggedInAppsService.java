/*
 * Fetches a LoggedInAppsResult for the bound request's account and password. When the activity is
 * alive, execute wires a network-then-IoSso exception chain and an Observable from
 * LoggedInAppsFunc into a ConverterChain. That Func calls back into requestLoggedInApps, which
 * issues the user-API request. No resume handler or loading text is set.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.IoSsoExceptionHandler;
import com.meituan.passport.handler.exception.NetworkExceptionHandler;
import com.meituan.passport.pojo.LoggedInAppsResult;
import com.meituan.passport.pojo.request.LoggedInAppsRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class LoggedInAppsService extends BaseBindService<LoggedInAppsRequest, LoggedInAppsResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ad71dda4eaff28c1c002ad9dd6b9042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ad71dda4eaff28c1c002ad9dd6b9042");
            return;
        }
        FragmentActivity activity = getActivity();
        // A null or finishing activity skips the request entirely, and no callback is invoked.
        if (activity != null && !activity.isFinishing()) {
            ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerBuilder.instance.newChain().add(new NetworkExceptionHandler(activity, getHandler())).add(new IoSsoExceptionHandler(activity, getHandler())).build();
            Observable observable = ObservableUtils.wrap(LoggedInAppsFunc.create(this));
            // getResponseCallback is passed as is, so a null callback reaches the chain unchanged.
            ConverterChain.create().setExceptionHandler(exceptionHandler).setFragmentManager(activity.getSupportFragmentManager()).setObservable(observable).setResponseCallback(getResponseCallback()).build();
        }
    }

    public Observable requestLoggedInApps(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a7498e95bccd97ef01992b9e0e03ef6f", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a7498e95bccd97ef01992b9e0e03ef6f");
        }
        // Sends the first string, then the account value, then the password value from request.
        // request is read only here, when the Func runs, not in execute, so a null request throws
        // NullPointerException at this point.
        return PassportApi.getUserApi().getLoggedInApps(str, this.request.accountField.getValue(), this.request.passwordField.getValue());
    }
}
