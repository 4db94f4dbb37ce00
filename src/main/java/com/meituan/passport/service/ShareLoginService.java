/*
 * Performs a credential-based share login that yields a User. execute builds a four-step resume
 * chain, a network-then-IoSso exception chain and a lookup monitor. It hands them to a
 * ConverterChain along with an Observable from ShareLoginFunc. That Func calls requestShareLogin,
 * which sends the user-API request with the password and account values from the bound
 * CredentialRequest.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.exception.monitor.MonitorFactory;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.IoSsoExceptionHandler;
import com.meituan.passport.handler.exception.NetworkExceptionHandler;
import com.meituan.passport.handler.resume.AccountResumeHandler;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.PasswordResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeTokenAuth;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.CredentialRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class ShareLoginService extends BaseBindService<CredentialRequest, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d0bb6de95cd0cba7f77da84c699fdd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d0bb6de95cd0cba7f77da84c699fdd0");
            return;
        }
        FragmentActivity activity = getActivity();
        // Nothing is built when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            // Resume handlers are added in this order: ResumeTokenAuth, AccountResumeHandler,
            // ActivityResumeHandler, then PasswordResumeHandler.
            ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.instance.newChain().add(new ResumeTokenAuth(activity, "", 600)).add(new AccountResumeHandler(activity)).add(new ActivityResumeHandler(activity)).add(new PasswordResumeHandler(activity)).build();
            // Here NetworkExceptionHandler takes the same extra 600 argument as ResumeTokenAuth,
            // unlike the two-argument form the other services in this package use.
            ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerBuilder.instance.newChain().add(new NetworkExceptionHandler(activity, getHandler(), 600)).add(new IoSsoExceptionHandler(activity, getHandler())).build();
            Observable observable = ObservableUtils.wrap(ShareLoginFunc.create(this));
            // Unlike the other chains in this package, this one also carries a
            // MonitorFactory.userLookupById monitor. The response callback is passed as is,
            // including when it is null.
            ConverterChain.create().setResumeHandler(resumeHandler).setExceptionHandler(exceptionHandler).setFragmentManager(activity.getSupportFragmentManager()).setObservable(observable).setResponseCallback(getResponseCallback()).setMonitor(MonitorFactory.userLookupById(400)).build();
        }
    }

    public Observable requestShareLogin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c6d815da747a3f921dce515d15960b52", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c6d815da747a3f921dce515d15960b52");
        }
        // Arguments go as first string, then password, then account, which is not the order
        // LoggedInAppsService uses. request must be non-null by the time the Func runs.
        return PassportApi.getUserApi().newShareLogin(str, this.request.passwordField.getValue(), this.request.accountField.getValue());
    }
}
