/*
 * Runnable bound to one SmsVoiceFragment2. Each run() passes the fragment to
 * SmsVoiceFragment2.focusPhoneInput, so that call can be posted and executed later on the thread
 * of whichever queue runs it.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordRunnable implements Runnable {

    /**
     * Patch hook for create and run. It starts null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment2 passwordFragment;

    /**
     * The reference is kept until the Runnable is dropped, including while it waits in a queue.
     */
    public PasswordRunnable(SmsVoiceFragment2 passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    public static Runnable create(SmsVoiceFragment2 passwordFragment) {
        Object[] objArr = {passwordFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e2668c03384851038240b2f0eb8f0a41", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e2668c03384851038240b2f0eb8f0a41");
        }
        return new PasswordRunnable(passwordFragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A match diverts the call and focusPhoneInput is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ed18c96f6b375c0968eac617ed8e627", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ed18c96f6b375c0968eac617ed8e627");
            return;
        }
        SmsVoiceFragment2.focusPhoneInput(this.passwordFragment);
    }
}
