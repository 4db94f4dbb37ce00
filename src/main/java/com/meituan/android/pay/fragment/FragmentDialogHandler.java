/*
 * Acts as a BasePayDialog.DialogCallback whose onCallback passes the captured fragment and the
 * dialog that fired to BankCardFragment.handleDialog.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class FragmentDialogHandler implements BasePayDialog.DialogCallback {

    private final BankCardFragment fragment;

    public FragmentDialogHandler(BankCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new callback, typed only as the interface.
     */
    public static BasePayDialog.DialogCallback create(BankCardFragment bankCardFragment) {
        return new FragmentDialogHandler(bankCardFragment);
    }

    @Override
    public void onCallback(Dialog dialog) {
        BankCardFragment.handleDialog(fragment, dialog);
    }
}
