/*
 * Sends a mobile login for the request held by the base service and hands the result to the
 * response callback. execute first checks that a fragment, its activity and a request are all
 * present. It then builds a chain whose observable comes from UserLoginFunction, which calls back
 * into mobileLogin on this same instance. Errors go to the inherited createExceptionHandler, given
 * the fragment, and resuming goes to an ActivityResumeHandler.
 */
package com.meituan.passport.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.handler.HandlerBuilder;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.UserLoginRequest;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class UserLoginService extends BaseBindService<UserLoginRequest, User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f764faadfc69264557a5c5efeec2895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f764faadfc69264557a5c5efeec2895");
            return;
        }
        Fragment fragment = getFragment();
        // Nothing is sent without a fragment. The activity used below is taken from the fragment,
        // not from getActivity.
        if (fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        // A missing activity or a missing request ends the call here without touching the
        // callback.
        if (activity == null || request == null) {
            return;
        }
        ResumeHandler resumeHandler = (ResumeHandler) HandlerBuilder.Builder.builder()
                .add(new ActivityResumeHandler(activity))
                .build();

        Observable observable = ObservableUtils.wrap(UserLoginFunction.create(UserLoginService.this));
        ConverterChain.create()
                .resumeHandler(resumeHandler)
                .exceptionHandler(createExceptionHandler(fragment))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(observable)
                .callback(getResponseCallback())
                .execute();
    }

    public Observable mobileLogin(String primary, String secondary) {
        if (PatchProxy.isSupport(new Object[]{primary, secondary}, this, changeQuickRedirect, false, "4f6e96edf600e60a75ec36b6c03d7f02", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{primary, secondary}, this, changeQuickRedirect, false, "4f6e96edf600e60a75ec36b6c03d7f02");
        }
        // request is read at call time, so it must still be set when the observable runs. The
        // second argument is always an empty string, and the two values from UserLoginFunction
        // follow it.
        return PassportApi.getLoginApi().mobileLoginv3(request.getParams(), "", primary, secondary);
    }
}
