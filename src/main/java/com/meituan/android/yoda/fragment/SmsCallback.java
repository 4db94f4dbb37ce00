/*
 * ActionListener bound to one SmsVoiceFragment. On each onAction(), it forwards the fragment to
 * SmsVoiceFragment.clearEditFocusFor. Both create and onAction are offered to PatchProxy first and
 * use the redirect's result when it matches.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsCallback implements ActionListener {

    /**
     * Patch hook for this class. It is null by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    /**
     * The fragment reference is final, so every onAction call targets the same fragment.
     */
    public SmsCallback(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static ActionListener create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dccffb0d97730bfb05ecf3ae246213b1", 4611686018427387904L)) {
            return (ActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dccffb0d97730bfb05ecf3ae246213b1");
        }
        return new SmsCallback(smsFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.ActionListener
    public void onAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the redirect handles the action, clearEditFocusFor is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ddd53f648ed64ef1bbccdf45cdcc93e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ddd53f648ed64ef1bbccdf45cdcc93e1");
            return;
        }
        SmsVoiceFragment.clearEditFocusFor(this.smsFragment);
    }
}
