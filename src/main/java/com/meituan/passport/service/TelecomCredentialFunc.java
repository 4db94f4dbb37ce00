/*
 * Carries the identity, ticket and credential of a resumed telecom login, so that the second login
 * step can be built from just the mobile and check values. TelecomLoginTask.loginWithTicket
 * creates it. call then passes all five Strings to task.loginWithTelecom and returns its
 * observable.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TelecomCredentialFunc implements rx.functions.Func2 {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	public TelecomCredentialFunc(TelecomLoginTask task, String identity, String ticket, String credential) {
		this.task = task;
		this.identity = identity;
		this.ticket = ticket;
		this.credential = credential;
	}

	public static rx.functions.Func2 create(
			TelecomLoginTask task, String identify, String ticket, String credential) {
		Object[] args = {task, identify, ticket, credential};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "59dedf968baaca49777e69cf0833cbb6", 4611686018427387904L)) {
			return (rx.functions.Func2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "59dedf968baaca49777e69cf0833cbb6");
		}
		return new TelecomCredentialFunc(task, identify, ticket, credential);
	}

	@Override
	public Object call(Object mobile, Object check) {
		Object[] args = {mobile, check};
		// If a patch is installed, it handles the call and the stored fields are never read.
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6a7036295fbafb49a85c1cfad37894e7", 4611686018427387904L)) {
			return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6a7036295fbafb49a85c1cfad37894e7");
		}
		// mobile and check are cast to String, so other types throw ClassCastException. The three
		// stored values come first, in the same order as loginWithTelecom's parameters.
		return task.loginWithTelecom(identity, ticket, credential, (String) mobile, (String) check);
	}

	private final TelecomLoginTask task;
	private final String identity;
	private final String ticket;
	private final String credential;

}
