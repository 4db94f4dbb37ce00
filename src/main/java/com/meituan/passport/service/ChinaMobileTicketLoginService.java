/*
 * Runs a ticket login that yields a User through the account API, driven by a ConverterChain.
 * execute builds a resume chain (YodaResumeHandler, then ActivityResumeHandler) and an exception
 * chain (network, then auth), picks a response callback, and gives the chain an Observable from
 * TicketLoginRequestFunc, which calls requestChinaMobileTicketLogin. The resume path runs
 * TicketLoginResumeCallback, then chinaMobileTicketLoginTask, then ChinaMobileTicketLoginFunc,
 * then chinaMobileTicketLogin. Both paths end in the same chinamobileTicketLogin call with the
 * bound request's account value, so execute does nothing until request is set.
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.R;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.exception.AuthExceptionHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.NetworkExceptionHandler;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.YodaResumeHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.ChinaMobileTicketRequest;
import com.meituan.passport.successcallback.DefaultResponseCallback;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * The annotation limits use to the library group.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ChinaMobileTicketLoginService extends BaseBindService<ChinaMobileTicketRequest, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d125ce94f1d7c6b57f390f35e168f46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d125ce94f1d7c6b57f390f35e168f46");
            return;
        }
        FragmentActivity activity = getActivity();
        // With no activity or no bound request, nothing is built and no callback fires; both
        // request methods below dereference this.request.
        if (activity != null && this.request != null) {
            // Gives YodaResumeHandler a way back into this service, through
            // chinaMobileTicketLoginTask.
            YodaResumeHandler.Requester requester = TicketLoginResumeCallback.create(this);
            // Resume handlers are added in this order: YodaResumeHandler first,
            // ActivityResumeHandler second.
            ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.instance.newChain().add(new YodaResumeHandler(activity, requester)).add(new ActivityResumeHandler(activity)).build();
            ExceptionHandler exceptionHandler = (ExceptionHandler) HandlerBuilder.instance.newChain().add(new NetworkExceptionHandler(activity, getHandler())).add(new AuthExceptionHandler(activity, getHandler())).build();
            ResponseCallback<User> responseCallback = getResponseCallback();
            if (responseCallback == null) {
                // fall back to the default callback and remember it for this service
                responseCallback = new DefaultResponseCallback(activity);
                setResponseCallback(responseCallback);
            }
            Observable observable = ObservableUtils.wrap(TicketLoginRequestFunc.create(this));
            // responseCallback is non-null by this point. The loading text comes from the
            // passport_registering string resource, and the built chain is not kept by this
            // method.
            ConverterChain.create().setResumeHandler(resumeHandler).setExceptionHandler(exceptionHandler).setLoadingText(R.string.passport_registering).setFragmentManager(activity.getSupportFragmentManager()).setObservable(observable).setResponseCallback(responseCallback).build();
        }
    }

    // Returns a wrapped ChinaMobileTicketLoginFunc bound to this service, so a later call on that
    // Func lands in chinaMobileTicketLogin; TicketLoginResumeCallback.request is its caller.
    public Observable chinaMobileTicketLoginTask(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3d845e3609eb387cac7c3ce6fd40f91", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3d845e3609eb387cac7c3ce6fd40f91");
        }
        return ObservableUtils.wrap(ChinaMobileTicketLoginFunc.create(this));
    }

    public Observable chinaMobileTicketLogin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "134eba95a352a7a91d8d4ef9a461d8b0", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "134eba95a352a7a91d8d4ef9a461d8b0");
        } else {
            // The API argument order differs from this method's: the second string goes first, the
            // request's account value in the middle, and the first string last. Throws
            // NullPointerException when request is null.
            return PassportApi.getAccountApi().chinamobileTicketLogin(str2, this.request.accountField.getValue(), str);
        }
    }

    public Observable requestChinaMobileTicketLogin(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3a58510ef43574921a9cc0ad7c400f1", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3a58510ef43574921a9cc0ad7c400f1");
        } else {
            // Same API call and argument order as chinaMobileTicketLogin; this one is reached
            // through TicketLoginRequestFunc on the main execute path rather than through the
            // resume path.
            return PassportApi.getAccountApi().chinamobileTicketLogin(str2, this.request.accountField.getValue(), str);
        }
    }
}
