/*
 * Runs the telecom account login for an activity and holds the follow-up step used after a resumed
 * login. execute builds resume and exception handler chains, makes sure a success callback exists,
 * and starts a ConverterChain whose observable comes from TelecomLoginFunc, which calls
 * loginWithTelecomAccount. The ResumeLoginHandler receives a TelecomResumeCallback that leads back
 * to loginWithTicket. loginWithTicket wraps a TelecomCredentialFunc, so the request can be
 * completed through loginWithTelecom with a mobile and a check value. Both API calls read params.
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.res.PassportResIds;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.handler.builder.HandlerBuilder;
import com.meituan.passport.handler.exception.AuthExceptionHandler;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.handler.exception.NetworkExceptionHandler;
import com.meituan.passport.handler.resume.ActivityResumeHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.handler.resume.ResumeLoginHandler;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.AccountParams;
import com.meituan.passport.successcallback.DefaultSuccessCallback;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TelecomLoginTask extends BaseBindService<AccountParams, User> {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void execute() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e23ad225b28f4a17d9efd824715a1a7a", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e23ad225b28f4a17d9efd824715a1a7a");
			return;
		}
		FragmentActivity activity = getActivity();
		// Both an activity and params are required, because the API calls below dereference
		// params. Otherwise execute returns without building the chain.
		if (activity != null && params != null) {
			ResumeLoginHandler.Callback2 callback = TelecomResumeCallback.create(this);
			// The ResumeLoginHandler, which carries the telecom resume callback, is added before
			// the plain activity resume handler.
			ResumeHandler resumeHandler = HandlerBuilder
					.<ResumeHandler>create()
					.add(new ResumeLoginHandler(activity, callback))
					.add(new ActivityResumeHandler(activity))
					.build();
			// Network failures and auth failures each get their own handler, and both report to
			// the same error callback.
			ExceptionHandler exceptionHandler = HandlerBuilder
					.<ExceptionHandler>create()
					.add(new NetworkExceptionHandler(activity, getErrorCallback()))
					.add(new AuthExceptionHandler(activity, getErrorCallback()))
					.build();
			ResponseCallback<User> successCallback = getSuccessCallback();
			// When no callback was supplied, a DefaultSuccessCallback for this activity is created
			// and stored with setSuccessCallback, so later getSuccessCallback calls return that
			// same instance.
			if (successCallback == null) {
				successCallback = new DefaultSuccessCallback(activity);
				setSuccessCallback(successCallback);
			}
			rx.Observable userObservable
					= ObservableUtils.create(TelecomLoginFunc.create(this));
			ConverterChain.create()
					.add(resumeHandler)
					.add(exceptionHandler)
					.add(activity.getSupportFragmentManager())
					.add(userObservable)
					.add(successCallback)
					.add(PassportResIds.passport_login_loading)
					.start();
		}
	}

	/**
	 * Called from TelecomResumeCallback. It only wraps the three values in a
	 * TelecomCredentialFunc, and loginWithTelecom runs when that func is called with a mobile and
	 * a check value.
	 */
	public rx.Observable loginWithTicket(final String identity, final String ticket, final String credential) {
		Object[] args = {identity, ticket, credential};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "36f2879bea35d62cff694db2eeefc9e1", 4611686018427387904L)) {
			return (rx.Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "36f2879bea35d62cff694db2eeefc9e1");
		}
		return ObservableUtils.create(TelecomCredentialFunc.create(this, identity, ticket, credential));
	}

	public rx.Observable loginWithTelecom(final String identity, final String ticket,
										   final String credential, final String mobile, final String check) {
		Object[] args = {identity, ticket, credential, mobile, check};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e62470c4035b686ccf2ea8410199e238", 4611686018427387904L)) {
			return (rx.Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e62470c4035b686ccf2ea8410199e238");
		}
		// The first argument is an empty string. check comes before mobile, and params.extraParam
		// comes before identity, ticket and credential.
		return PassportApi.getTelecomApi().chinatelecomLogin("",
				check, mobile, params.extraParam.getValue(),
				identity, ticket, credential);
	}

	public rx.Observable loginWithTelecomAccount(final String identity, final String ticket) {
		Object[] args = {identity, ticket};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "85064e1bec973a0a3de6476429a32db7", 4611686018427387904L)) {
			return (rx.Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "85064e1bec973a0a3de6476429a32db7");
		}
		// Here params.account supplies the first argument, ticket and identity take the second and
		// third slots, and the last three slots are empty strings.
		return PassportApi.getTelecomApi().chinatelecomLogin(params.account.getValue(), ticket, identity, params.extraParam.getValue(), "", "", "");
	}
}
