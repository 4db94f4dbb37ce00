/*
 * Starts a request for a mobile login code from the current activity. execute reads the default
 * and last login types and the last-params setting once, then wraps them with this task in a
 * MobileLoginFunc. The resulting observable goes into a ConverterChain along with a request
 * handler, an activity resume handler, the fragment manager and a success callback. The func in
 * turn calls requestMobileLogin, which builds the PassportApi request from the bound params'
 * mobile and country code.
 */
package com.meituan.passport.service;

import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.handler.builder.HandlerBuilder;
import com.meituan.passport.handler.resume.ResumeActivityHandler;
import com.meituan.passport.handler.resume.ResumeHandler;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.pojo.response.LoginResponse;
import com.meituan.passport.successcallback.LoginSuccessCallback;
import com.meituan.passport.utils.LoginTypeUtils;
import com.meituan.passport.utils.ObservableUtils;
import com.meituan.passport.utils.PassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MobileLoginTask extends BaseBindService<MobileParams, LoginResponse> {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void execute() {
		Object[] args = new Object[0];
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c7a85d70f33fffb313ca7bc85012333c", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c7a85d70f33fffb313ca7bc85012333c");
			return;
		}

		// Without an activity there is nothing to attach the chain to, so execute returns without
		// sending anything.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// The types and the flag are fixed here and captured by the func, so configuration
			// changes made after execute do not affect this request.
			final int defaultType = LoginTypeUtils.getDefaultLoginType();
			final int lastType = LoginTypeUtils.getLoginType();
			final boolean enableLastParams =
				PassportConfig.isEnableLastParams();
			// The success callback is wrapped together with the activity and kept in yodaCallback,
			// which is added as the chain's last callback.
			yodaCallback = new LoginSuccessCallback(activity, getSuccessCallback());
			ResumeHandler resumeHandler = HandlerBuilder
				.<ResumeHandler>create()
				.add(new ResumeActivityHandler(activity))
				.build();
			rx.Observable requestCodeObservable
				= ObservableUtils.create(MobileLoginFunc.create(this, defaultType, lastType, enableLastParams));
			ConverterChain.create()
					.add(createRequestHandler(activity, 200))
				.add(resumeHandler)
				.add(activity.getSupportFragmentManager())
				.add(requestCodeObservable)
				.add(yodaCallback)
				.start();
		}
	}

	public rx.Observable requestMobileLogin(final int defaultType,
													 final int lastType, final boolean enableLastParams, final String value, final String yodaToken) {
		Object[] args = {new Integer(defaultType), new Integer(lastType), new Byte(enableLastParams ? (byte) 1 : (byte) 0), value, yodaToken};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6aef187c0825ca62ddeec37af055b28f", 4611686018427387904L)) {
			return (rx.Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6aef187c0825ca62ddeec37af055b28f");
		}
		// When enableLastParams is false, the last-params slot is sent as an empty string. When it
		// is true, String.valueOf turns PassportConfig.getLastParams() into text. The default type
		// arrives under the name defaultType here, because MobileLoginFunc passes it in that
		// position.
		return PassportApi.getApi().peaseRequestCode(params.getMobile(), params.getCountryCode(), defaultType, lastType,
				enableLastParams ? String.valueOf(PassportConfig.getLastParams()) : "",
				0, value, yodaToken
		);
	}

	private ResponseCallback<YodaResult> yodaCallback;
}
