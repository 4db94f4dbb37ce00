/*
 * ActionListener bound to one SmsVoiceFragment2. Each onAction() call forwards that fragment to
 * the static SmsVoiceFragment2.clearFocus. create builds the listener, and like onAction it defers
 * to PatchProxy.accessDispatch whenever PatchProxy.isSupport matches.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.ActionListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordCallback implements ActionListener {

    /**
     * Class-wide patch hook, null by default. Assigning it affects every instance at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment2 passwordFragment;

    public PasswordCallback(SmsVoiceFragment2 passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    public static ActionListener create(SmsVoiceFragment2 passwordFragment) {
        Object[] objArr = {passwordFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A match returns whatever the redirect produces, cast to ActionListener, instead of a new
        // PasswordCallback.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "02cd54391a63b8659ee239905a46b303", 4611686018427387904L)) {
            return (ActionListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "02cd54391a63b8659ee239905a46b303");
        }
        return new PasswordCallback(passwordFragment);
    }

    @Override // com.meituan.android.yoda.interfaces.ActionListener
    public void onAction() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On a match the body below is skipped, so clearFocus does not run for this action.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e30d916a50a30113b93641388433a07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e30d916a50a30113b93641388433a07");
            return;
        }
        SmsVoiceFragment2.clearFocus(this.passwordFragment);
    }
}
