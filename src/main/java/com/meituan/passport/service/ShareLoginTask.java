/*
 * Runs a login for the current share-login request. executeRequest builds an observable through
 * ObservableUtils.fromFunc from ResumeLoginFunc.create(this). It passes that observable to a
 * ConverterChain with resume and exception handler chains, the activity's fragment manager as
 * host, the task's callback, and a monitor made with 400. requestShareLogin calls the API's
 * shareLogin with the request's loginParam value plus a share type and open id. Nothing starts
 * when the activity is absent or finishing.
 */
package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.exception.monitor.MonitorFactory;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.GeneralExceptionHandler;
import com.meituan.passport.handler.exception.IoSsoExceptionHandler;
import com.meituan.passport.handler.resume.AccountResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeTokenAuth;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ShareLoginRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class ShareLoginTask extends BaseBindService<ShareLoginRequest, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void executeRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5d1bef359ae3628a57f8eeefe6ca8bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5d1bef359ae3628a57f8eeefe6ca8bb");
            return;
        }

        FragmentActivity activity = getActivity();
        // A finishing activity is skipped as well as a null one, because every handler and the
        // host below are built from it. No callback fires in either case.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Resume handlers are added token auth first, then account resume. The token auth gets the
        // request's resumeParam value and the same 400 given to the monitor. request is not
        // null-checked, so it must already be set.
        ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.instance.newBuilder()
                .add(new ResumeTokenAuth(activity, request.resumeParam.getValue(), 400))
                .add(new AccountResumeHandler(activity))
                .build();

        // The general handler comes first, then IoSsoExceptionHandler, and both report to the
        // error callback.
        ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerBuilder.instance.newBuilder()
                .add(new GeneralExceptionHandler(activity, getErrorCallback()))
                .add(new IoSsoExceptionHandler(activity, getErrorCallback()))
                .build();

        // The observable comes from ResumeLoginFunc, not from a share-login function, so
        // requestShareLogin is not called by anything in executeRequest itself.
        Observable<User> observable = ObservableUtils.fromFunc(ResumeLoginFunc.create(this));

        ConverterChain.create()
                .resumeHandler(resumeHandler)
                .exceptionHandler(exceptionHandler)
                .host(activity.getSupportFragmentManager())
                .observable(observable)
                .callback(getCallback())
                .monitor(MonitorFactory.userLookupById(400))
                .start();
    }

    /**
     * shareType and openId go to shareLogin after the loginParam value, in the order received.
     */
    public Observable<User> requestShareLogin(String shareType, String openId) {
        if (PatchProxy.isSupport(new Object[]{shareType, openId}, this, changeQuickRedirect, false, "af32554edf6fdb8cb36886e786bcdeac", 4611686018427387904L)) {
            return (Observable<User>) PatchProxy.accessDispatch(new Object[]{shareType, openId}, this, changeQuickRedirect, false, "af32554edf6fdb8cb36886e786bcdeac");
        }
        // loginParam is read at call time, so it reflects the request as set when this runs.
        return PassportApi.getApi().shareLogin(request.loginParam.getValue(), shareType, openId);
    }
}
