/*
 * Connects ResumeLoginHandler's callback interface back to a TelecomLoginTask.
 * TelecomLoginTask.execute creates it and hands it to that handler. loginWithTicket forwards
 * identity, ticket and data to task.loginWithTicket and returns the observable built there.
 */
package com.meituan.passport.service;

import com.meituan.passport.handler.resume.ResumeLoginHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TelecomResumeCallback implements ResumeLoginHandler.Callback2 {

	// Robust hot-patch hook
	public static ChangeQuickRedirect changeQuickRedirect;

	public TelecomResumeCallback(TelecomLoginTask task) {
		this.task = task;
	}

	public static ResumeLoginHandler.Callback2 create(TelecomLoginTask task) {
		Object[] args = {task};
		if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "d6dfb15bee4a869f33df923f829882ff", 4611686018427387904L)) {
			return (ResumeLoginHandler.Callback2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
					"d6dfb15bee4a869f33df923f829882ff");
		}
		return new TelecomResumeCallback(task);
	}

	@Override
	public rx.Observable loginWithTicket(String identity, String ticket, String data) {
		Object[] args = {identity, ticket, data};
		if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c08cc3fee07e91fbacc7feef9568d254", 4611686018427387904L)) {
			return (rx.Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c08cc3fee07e91fbacc7feef9568d254");
		}
		// data is passed as the credential argument, which TelecomCredentialFunc later hands to
		// loginWithTelecom along with the identity and ticket.
		return task.loginWithTicket(identity, ticket, data);
	}

	private final TelecomLoginTask task;
}
