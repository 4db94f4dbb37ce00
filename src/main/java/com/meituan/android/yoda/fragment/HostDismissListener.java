/*
 * Forwards a dialog dismissal to VerifyPresenter.onDialogDismiss, together with a presenter and
 * two strings fixed at construction. Because the strings are stored when the listener is built,
 * later reassignment of the caller's variables does not reach the handler. Both the factory and
 * onDismiss give a Robust patch redirect the first chance at the call.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyPresenter presenter;
    /**
     * Passed to the presenter ahead of secondText. Either string may be null, since nothing here
     * checks them.
     */
    private final String firstText;
    private final String secondText;

    public HostDismissListener(VerifyPresenter verifyPresenter, String str, String str2) {
        this.presenter = verifyPresenter;
        this.firstText = str;
        this.secondText = str2;
    }

    public static DialogInterface.OnDismissListener create(VerifyPresenter verifyPresenter, String str, String str2) {
        Object[] args = {verifyPresenter, str, str2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "0ce61aa9a3e9533574e002f5a0973c37", 4611686018427387904L)) {
            return (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "0ce61aa9a3e9533574e002f5a0973c37");
        }
        return new HostDismissListener(verifyPresenter, str, str2);
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        Object[] args = {dialogInterface};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "70f764eab67278ef35c690f02b88ef4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "70f764eab67278ef35c690f02b88ef4f");
            return;
        }
        // The argument order is presenter, firstText, secondText, then the dismissed dialog.
        // Swapping the two strings in the constructor would swap them here too.
        VerifyPresenter.onDialogDismiss(this.presenter, this.firstText, this.secondText, dialogInterface);
    }
}
