/*
 * Captures a MobileLoginTask together with the login types and last-params flag read when the task
 * starts, so that the request-code observable can later be built from only two String values. call
 * casts its arguments and hands everything to task.requestMobileLogin, which returns the
 * observable.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileLoginFunc implements rx.functions.Func2 {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	public MobileLoginFunc(MobileLoginTask task, int type, int lastType,
								boolean enableLastParams) {
		this.task = task;
		this.type = type;
		this.lastType = lastType;
		this.enableLastParams = enableLastParams;
	}

	public static rx.functions.Func2 create(
		MobileLoginTask task, int type, int lastType, boolean enableLastParams) {
		// The boolean is boxed as a Byte of 1 or 0 for the patch dispatch arguments, the same way
		// requestMobileLogin packs the flag.
		Object[] args = {task, new Integer(type), new Integer(lastType), new Byte(enableLastParams ? (byte) 1 : (byte) 0)};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "6695cf1d67297a3e691bcae91d4beafa", 4611686018427387904L)) {
			return (rx.functions.Func2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "6695cf1d67297a3e691bcae91d4beafa");
		}
		return new MobileLoginFunc(task, type, lastType, enableLastParams);
	}

	@Override
	public Object call(Object data, Object token) {
		Object[] args = {data, token};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1473bd512e01b3c42edb7d4a35b2cf4d", 4611686018427387904L)) {
			return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1473bd512e01b3c42edb7d4a35b2cf4d");
		}
		// data becomes the request value and token the yoda token, in that order, so swapping the
		// two arguments would put them in each other's fields.
		return task.requestMobileLogin(type, lastType, enableLastParams, (String) data, (String) token);
	}

	private final MobileLoginTask task;
	private final int type;
	private final int lastType;
	private final boolean enableLastParams;
}
