/*
 * Starts a login that sends a token and an encrypted mobile number to PassportApi's
 * chinamobileLogin call. startLogin is the entry point: it needs an attached activity and non-null
 * params, builds a resume-handler chain, an exception-handler chain and a success callback, then
 * hands them to a ConverterChain together with an observable built from LoginFunc. The other
 * public methods only build and return observables, so nothing is sent until a subscriber runs
 * them. loginWithChinaMobile forwards request and response codes plus extra data, while
 * loginWithChinaMobileDefault sends the mobile number stored in params with those three left
 * empty.
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.R;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.handler.AbstractHandler;
import com.meituan.passport.handler.exception.AuthExceptionHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.NetworkExceptionHandler;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeLoginHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.AccountParams;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ChinaMobileLoginTask extends BaseBindService<AccountParams, User> {

    /**
     * Each method first asks PatchProxy whether to dispatch to the redirect held here; when it
     * does, the method returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startLogin() {
        // This check sits before any other work, so a dispatched call touches no handler, callback
        // or params.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ba7786e34fcdbfb0f2de9f6536e3ea8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ba7786e34fcdbfb0f2de9f6536e3ea8b");
            return;
        }
        FragmentActivity activity = getActivity();
        // Without an activity there is no fragment manager to host the loading text and no context
        // for the handlers, and the login calls read params, so the call returns doing nothing.
        if (activity == null || params == null) {
            return;
        }
        // The callback is created from this task and given to ResumeLoginHandler as the first
        // resume handler.
        final ResumeLoginHandler.Callback2 resumeCallback = LoginCallbackFactory.create(this);
        ResumeHandler resumeHandler = (ResumeHandler) AbstractHandler.HandlerBuilder.builder()
                .add(new ResumeLoginHandler(activity, resumeCallback))
                .add(new ActivityResumeHandler(activity))
                .build();
        // Network errors and auth errors are each handled separately but both report through the
        // same getFailureCallback result.
        ExceptionHandler exceptionHandler = (ExceptionHandler) AbstractHandler.HandlerBuilder.builder()
                .add(new NetworkExceptionHandler(activity, getFailureCallback()))
                .add(new AuthExceptionHandler(activity, getFailureCallback()))
                .build();

        ResponseCallback<User> successCallback = getSuccessCallback();
        // A caller-supplied success callback is kept; otherwise a DefaultSuccessCallback is
        // created and stored with setSuccessCallback, so later getSuccessCallback calls return
        // that same instance.
        if (successCallback == null) {
            successCallback = new DefaultSuccessCallback(activity);
            setSuccessCallback(successCallback);
        }

        rx.Observable observable = ObservableUtils.create(LoginFunc.create(this));

        // The chain is given every piece before execute, which starts the login with
        // passport_login_loading shown on the activity's fragment manager.
        ConverterChain.create()
                .resumeHandler(resumeHandler)
                .exceptionHandler(exceptionHandler)
                .host(activity.getSupportFragmentManager())
                .observable(observable)
                .successCallback(successCallback)
                .loadingText(R.string.passport_login_loading)
                .execute();
    }

    /**
     * Unlike startLogin, this only returns the observable built from LoginWithArgsFunc with the
     * three codes; no handlers are attached and nothing runs until it is subscribed.
     */
    public rx.Observable createLoginObservable(String requestCode, String responseCode, String extra) {
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode, extra}, this, changeQuickRedirect, false,
                "ae9be007a375f78ef657f2954f30e254", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{requestCode, responseCode, extra}, this,
                    changeQuickRedirect, false, "ae9be007a375f78ef657f2954f30e254");
        }
        return ObservableUtils.create(LoginWithArgsFunc.create(this, requestCode, responseCode, extra));
    }

    public rx.Observable loginWithChinaMobile(String requestCode, String responseCode, String extra, String token,
            String encrptoMobile) {
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode, extra, token, encrptoMobile}, this,
                changeQuickRedirect, false, "1508edc04498018cc398fd7ef8c2ef41", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(
                    new Object[]{requestCode, responseCode, extra, token, encrptoMobile}, this, changeQuickRedirect,
                    false, "1508edc04498018cc398fd7ef8c2ef41");
        }
        // The plain mobile argument is sent empty here, leaving the encrypted mobile and token to
        // carry the number; params must be set because its countryCode is read.
        return PassportApi.getService().chinamobileLogin("", encrptoMobile, token, params.countryCode.getValue(),
                requestCode, responseCode, extra);
    }

    public rx.Observable loginWithChinaMobileDefault(final String token, final String encrptoMobile) {

        if (PatchProxy.isSupport(new Object[]{token, encrptoMobile}, this, changeQuickRedirect, false,
                "ba1c9205d2cebd236267640b3af81419", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{token, encrptoMobile}, this,
                    changeQuickRedirect, false, "ba1c9205d2cebd236267640b3af81419");
        }

        // The stored mobile number and country code both come from params, so params must be
        // non-null, and the three code fields are sent as empty strings.
        return PassportApi.getService()
                .chinamobileLogin(params.mobile.getValue(), encrptoMobile, token, params.countryCode.getValue(), "", "",
                        "");
    }

}
