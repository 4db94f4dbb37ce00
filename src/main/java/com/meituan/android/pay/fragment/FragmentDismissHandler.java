/*
 * Acts as a BasePayDialog.DialogCallback that passes the captured fragment and the firing dialog
 * to BankCardFragment.handleDismiss. It has the same shape as FragmentDialogHandler but reaches a
 * different fragment method.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class FragmentDismissHandler implements BasePayDialog.DialogCallback {

    private final BankCardFragment fragment;

    public FragmentDismissHandler(BankCardFragment fragment) {
        this.fragment = fragment;
    }

    public static BasePayDialog.DialogCallback create(BankCardFragment bankCardFragment) {
        return new FragmentDismissHandler(bankCardFragment);
    }

    @Override
    public void onCallback(Dialog dialog) {
        BankCardFragment.handleDismiss(fragment, dialog);
    }
}
