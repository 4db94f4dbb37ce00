/*
 * SelectionCallback bound to one SmsVoiceFragment2. Its onResult casts the delivered value to
 * String and passes it to SmsVoiceFragment2.startVerification. create builds the callback, or
 * returns a patched object when PatchProxy matches.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordInputCallback implements SelectionCallback {

    /**
     * Static patch hook shared by create and onResult. It is null by default.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment2 passwordFragment;

    public PasswordInputCallback(SmsVoiceFragment2 passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    public static SelectionCallback create(SmsVoiceFragment2 passwordFragment) {
        Object[] objArr = {passwordFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "263a1b8bb5120fef38a7145e45a062c4", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "263a1b8bb5120fef38a7145e45a062c4");
        }
        return new PasswordInputCallback(passwordFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.SelectionCallback
    public void onResult(Object object) {
        Object[] objArr = {object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A matching redirect receives the raw, uncast Object in objArr, so no cast happens on
        // that path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56c04a6437da09d822117c88d02f8520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56c04a6437da09d822117c88d02f8520");
            return;
        }
        // The cast requires the result to be a String or null. Any other type throws
        // ClassCastException before startVerification runs.
        SmsVoiceFragment2.startVerification(this.passwordFragment, (String) object);
    }
}
