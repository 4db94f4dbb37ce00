/*
 * SelectionCallback bound to one SmsVoiceFragment. Its onChanged casts each delivered value to
 * String and passes it to SmsVoiceFragment.setSendButtonTextFor. create builds it, or returns a
 * patched object when PatchProxy matches.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsInputCallback implements SelectionCallback {

    /**
     * Static patch hook for create and onChanged. It starts null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    public SmsInputCallback(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static SelectionCallback create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f3510be7ed86d5a611889a1ec05ae1f0", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f3510be7ed86d5a611889a1ec05ae1f0");
        }
        return new SmsInputCallback(smsFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.SelectionCallback
    public void onChanged(Object object) {
        Object[] objArr = {object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The redirect gets the uncast value, so the String cast below happens only on the normal
        // path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ce1f7395252c0fde0d29e6be994fcea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ce1f7395252c0fde0d29e6be994fcea");
            return;
        }
        // The value must be a String or null; anything else throws ClassCastException here.
        SmsVoiceFragment.setSendButtonTextFor(this.smsFragment, (String) object);
    }
}
