/*
 * Runs a login request described by LoginParams and delivers a User. execute assembles a chain of
 * resume handlers and hands the request to RequestBuilder, together with a failure handler, a
 * loading text, an exception monitor and a success callback. The remaining methods build
 * Observables for the login API's loginv7 call, all from request.buildParams().
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.res.PassportResIds;
import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.exception.monitor.MonitorFactory;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.DefaultResumeHandler;
import com.meituan.passport.handler.resume.DialogResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeTokenAuth;
import com.meituan.passport.handler.resume.YodaResumeHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.LoginParams;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class LoginService extends BaseBindService<LoginParams, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca31c043260d34cad43052b3648b601c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca31c043260d34cad43052b3648b601c");
            return;
        }
        // Without an activity or a request, execute does nothing and reports nothing.
        FragmentActivity activity = getActivity();
        if (activity != null && request != null) {
            // The handlers are added in this order. ResumeTokenAuth reads
            // request.mobile.getValue().number, so the request's mobile field and its value must
            // be non-null here.
            ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.Builder.builder().add(new YodaResumeHandler(activity, LoginResumeProvider.create(this))).add(new ResumeTokenAuth(activity, request.mobile.getValue().number, 100)).add(new ActivityResumeHandler(activity)).add(new DialogResumeHandler(activity)).add(new DefaultResumeHandler(activity)).build();
            ResponseCallback<User> callback = getSuccessCallback();
            // A default callback is created only when none was set. It is stored, so a later
            // execute reuses it.
            if (callback == null) {
                callback = new DefaultSuccessCallback(activity);
                setSuccessCallback(callback);
            }
            // The same value, 100, goes to ResumeTokenAuth, the failure handler and the exception
            // monitor.
            RequestBuilder.create().resumeHandler(resumeHandler).failureCallback(createRequestHandler(activity, 100)).fragmentManager(activity.getSupportFragmentManager()).request(ObservableUtils.create(PasswordLoginFunc.create(this))).successCallback(callback).exceptionMonitor(MonitorFactory.userLookupById(100)).loadingText(PassportResIds.passport_login_loading).execute();
        }
    }

    // Sends the request's built parameters and the four strings to loginv7, in order; request must
    // be non-null.
    public rx.Observable loginWithCredentials(String str, String str2, String str3, String str4) {
        if (PatchProxy.isSupport(new Object[]{str, str2, str3, str4}, this, changeQuickRedirect, false, "afc28e27c1b14f25dfbe7c1cdcceda10", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{str, str2, str3, str4}, this, changeQuickRedirect, false, "afc28e27c1b14f25dfbe7c1cdcceda10");
        }
        return PassportApi.getLoginApi().loginv7(request.buildParams(), str, str2, str3, str4);
    }

    public rx.Observable loginWithAccount(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "2e140f7556dceec96bc8472cb0baf087", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "2e140f7556dceec96bc8472cb0baf087");
        }
        return ObservableUtils.create(PasswordLoginWithArgsFunc.create(this, str, str2));
    }

    // Same call as loginWithCredentials with the first two strings empty. Example:
    // loginWithPassword("a", "b") sends "", "", "a", "b".
    public rx.Observable loginWithPassword(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "ccedf2b6f1e925ab38301a4573ba13f6", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "ccedf2b6f1e925ab38301a4573ba13f6");
        }
        return PassportApi.getLoginApi().loginv7(request.buildParams(), "", "", str, str2);
    }
}
