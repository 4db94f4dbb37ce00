/*
 * Login-success listener that binds a PushTokenReporter to a Context. On each login it passes
 * both, plus the logged-in account, to the static PushTokenReporter.report. create is the factory,
 * returning it typed as IAccountManager.OnLoginSuccessListener.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.content.Context;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushTokenLoginListener implements IAccountManager.OnLoginSuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction and never reassigned, so every onLogin uses the same reporter and
     * context.
     */
    private final Context context;
    private final PushTokenReporter reporter;

    public PushTokenLoginListener(PushTokenReporter pushTokenReporter, Context context2) {
        this.reporter = pushTokenReporter;
        this.context = context2;
    }

    public static IAccountManager.OnLoginSuccessListener create(PushTokenReporter pushTokenReporter, Context context2) {
        Object[] objArr = {pushTokenReporter, context2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched factory may return a different listener instead of a new
        // PushTokenLoginListener.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c9448d5b73810de572d905daf23a0d73", 4611686018427387904L)) {
            return (IAccountManager.OnLoginSuccessListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c9448d5b73810de572d905daf23a0d73");
        }
        return new PushTokenLoginListener(pushTokenReporter, context2);
    }

    @Override
    public void onLogin(RetailAccount retailAccount) {
        if (PatchProxy.isSupport(new Object[]{retailAccount}, this, changeQuickRedirect, false, "686fad75a69f6a8927aa377fd9cfc0b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retailAccount}, this, changeQuickRedirect, false, "686fad75a69f6a8927aa377fd9cfc0b3");
            return;
        }
        // The reporter is passed explicitly because report is static; the account comes straight
        // from the login event with no null check here.
        PushTokenReporter.report(this.reporter, this.context, retailAccount);
    }
}
