/*
 * Runnable bound to one SmsVoiceFragment. Each run() passes the fragment to
 * SmsVoiceFragment.focusPhoneInputFor, so that call can be posted and executed later on the
 * queue's thread.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsRunnable implements Runnable {

    /**
     * Patch hook for create and run. It is null by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    /**
     * The fragment stays reachable while this Runnable is pending in any queue.
     */
    public SmsRunnable(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static Runnable create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f5dff6c0bbb1f38478a43af4318c783a", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f5dff6c0bbb1f38478a43af4318c783a");
        }
        return new SmsRunnable(smsFragment);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Under a match, focusPhoneInputFor is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "544ae1cfac5f501ee75e20ee36780813", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "544ae1cfac5f501ee75e20ee36780813");
            return;
        }
        SmsVoiceFragment.focusPhoneInputFor(this.smsFragment);
    }
}
