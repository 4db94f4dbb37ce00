/*
 * ActionListener bound to one SmsVoiceFragment that forwards each onAction() to
 * SmsVoiceFragment.resetCountDownFor. It has the same shape as SmsCallback; which of the two runs
 * depends only on where each instance is registered.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsCancelCallback implements ActionListener {

    /**
     * Static patch hook, null until assigned. It is checked on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    public SmsCancelCallback(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static ActionListener create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A match returns the redirect's ActionListener instead of a new SmsCancelCallback.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "33779a41756cdc6d1a30bb4f1e1b7cba", 4611686018427387904L)) {
            return (ActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "33779a41756cdc6d1a30bb4f1e1b7cba");
        }
        return new SmsCancelCallback(smsFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.ActionListener
    public void onAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A redirect match returns early, and resetCountDownFor does not run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c66e82d9aafcf1394cef8c80f63ffc48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c66e82d9aafcf1394cef8c80f63ffc48");
            return;
        }
        SmsVoiceFragment.resetCountDownFor(this.smsFragment);
    }
}
