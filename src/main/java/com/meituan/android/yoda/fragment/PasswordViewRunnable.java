/*
 * Pairs an SmsVoiceFragment2 with a View at creation and, when run, passes both to
 * SmsVoiceFragment2.initView. This lets that call be deferred by posting this Runnable.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordViewRunnable implements Runnable {

    /**
     * Patch hook consulted by create and run. It is null unless assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment2 passwordFragment;
    private final View view;

    /**
     * The View reference is fixed here, so run() uses this exact View even if the fragment's
     * layout has changed since creation.
     */
    public PasswordViewRunnable(SmsVoiceFragment2 passwordFragment, View view) {
        this.passwordFragment = passwordFragment;
        this.view = view;
    }

    public static Runnable create(SmsVoiceFragment2 passwordFragment, View view) {
        Object[] objArr = {passwordFragment, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4b3ffe258576cb5c42cfd8be119e2dbe", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4b3ffe258576cb5c42cfd8be119e2dbe");
        }
        return new PasswordViewRunnable(passwordFragment, view);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Under a matching redirect, initView is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dbe858a70a882c34672c12f5e5b38e8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dbe858a70a882c34672c12f5e5b38e8f");
            return;
        }
        SmsVoiceFragment2.initView(this.passwordFragment, this.view);
    }
}
