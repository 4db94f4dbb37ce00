/*
 * Adapts a response callback to LoginApi's static response handling. create wraps a LoginApi, and
 * onResponse passes that service together with the received response to LoginApi.handleResponse.
 */
package com.meituan.passport.service;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.response.LoginResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginResponseAction implements ResponseCallback {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	public LoginResponseAction(LoginApi service) {
		this.service = service;
	}

	public static ResponseCallback create(LoginApi service) {
		Object[] args = {service};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "1c4b8fe8395d1f58f6af26a35398649a", 4611686018427387904L)) {
			return (ResponseCallback) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
					"1c4b8fe8395d1f58f6af26a35398649a");
		}
		return new LoginResponseAction(service);
	}

	@Override
	public void onResponse(Object response) {
		Object[] args = {response};
		// A patched implementation replaces the forwarding entirely, and the return skips the
		// handler call below.
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "efad19d1eb21b96510e31b1f2c939b25", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "efad19d1eb21b96510e31b1f2c939b25");
			return;
		}
		// The cast requires a LoginResponse or null, so any other response object throws
		// ClassCastException before the handler runs.
		LoginApi.handleResponse(service, (LoginResponse) response);
	}

	private final LoginApi service;


}
