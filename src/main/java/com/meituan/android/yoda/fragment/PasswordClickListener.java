/*
 * View click listener bound to one SmsVoiceFragment2. Each click forwards the fragment and the
 * clicked View to SmsVoiceFragment2.handleClick. If one instance is set on several views, the View
 * argument is the only thing that tells the clicks apart.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordClickListener implements View.OnClickListener {

    /**
     * Patch hook read by create and onClick. It is null until assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment2 passwordFragment;

    /**
     * Only the fragment is stored; the View arrives fresh with each click.
     */
    public PasswordClickListener(SmsVoiceFragment2 passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    public static View.OnClickListener create(SmsVoiceFragment2 passwordFragment) {
        Object[] objArr = {passwordFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "22e5fda525c79f636e1c2d3c165a58f0", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "22e5fda525c79f636e1c2d3c165a58f0");
        }
        return new PasswordClickListener(passwordFragment);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a redirect consumes the click, handleClick is not reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a62fd92a81e02080b2c32e48c8c6171", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a62fd92a81e02080b2c32e48c8c6171");
            return;
        }
        SmsVoiceFragment2.handleClick(this.passwordFragment, view);
    }
}
