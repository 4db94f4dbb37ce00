/*
 * DialogInterface.OnClickListener bound to one SmsVoiceFragment. It passes the dialog and the
 * which value Android reports to SmsVoiceFragment.onDialogOptionFor. For button clicks, which is a
 * negative constant such as BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2). For list items, it is
 * the item position, starting at 0.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Patch hook, null unless assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SmsVoiceFragment smsFragment;

    public SmsDialogClickListener(SmsVoiceFragment smsFragment) {
        this.smsFragment = smsFragment;
    }

    public static DialogInterface.OnClickListener create(SmsVoiceFragment smsFragment) {
        Object[] objArr = {smsFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7c9b39fd5fc6b49b98f7d701b515f8a6", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7c9b39fd5fc6b49b98f7d701b515f8a6");
        }
        return new SmsDialogClickListener(smsFragment);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int is boxed only to fit the Object[] given to PatchProxy; the normal path passes
        // the primitive i.
        Object[] objArr = {dialogInterface, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a7d6b2b2839a36d17ee90208fd48883", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a7d6b2b2839a36d17ee90208fd48883");
            // A match means onDialogOptionFor does not see this click.
            return;
        }
        SmsVoiceFragment.onDialogOptionFor(this.smsFragment, dialogInterface, i);
    }
}
