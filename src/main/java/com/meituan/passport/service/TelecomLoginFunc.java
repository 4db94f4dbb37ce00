/*
 * Wraps a TelecomLoginTask so that the first telecom login step can be started from two String
 * values. TelecomLoginTask.execute builds it through create and passes it to
 * ObservableUtils.create. call then hands identify and ticket to task.loginWithTelecomAccount,
 * which returns the login observable.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TelecomLoginFunc implements rx.functions.Func2 {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	public TelecomLoginFunc(TelecomLoginTask task) {
		this.task = task;
	}

	public static rx.functions.Func2 create(TelecomLoginTask task) {
		Object[] args = {task};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "5507e226ab7055e59fc976a84f41e371", 4611686018427387904L)) {
			return (rx.functions.Func2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "5507e226ab7055e59fc976a84f41e371");
		}
		return new TelecomLoginFunc(task);
	}

	@Override
	public Object call(Object identify, Object ticket) {
		Object[] args = {identify, ticket};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0d3c4ea2bbd0ffa487ec66283207e514", 4611686018427387904L)) {
			return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0d3c4ea2bbd0ffa487ec66283207e514");
		}
		// The first argument is taken as the identity and the second as the ticket, and both are
		// cast to String.
		return task.loginWithTelecomAccount((String) identify, (String) ticket);
	}

	private final TelecomLoginTask task;
}
