/*
 * Binds one BankLimit to a click: onClick passes the captured fragment, that limit and the clicked
 * view to BankCardFragment.onBankLimitClick.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.BankLimit;

public final class BankLimitClickListener implements View.OnClickListener {

    private final BankCardFragment fragment;
    /**
     * Fixed at construction, so a listener keeps reporting the same limit however many times its
     * view is clicked.
     */
    private final BankLimit bankLimit;

    public BankLimitClickListener(BankCardFragment fragment, BankLimit bankLimit) {
        this.fragment = fragment;
        this.bankLimit = bankLimit;
    }

    public static View.OnClickListener create(BankCardFragment bankCardFragment, BankLimit bankLimit) {
        return new BankLimitClickListener(bankCardFragment, bankLimit);
    }

    @Override
    public void onClick(View v) {
        BankCardFragment.onBankLimitClick(fragment,bankLimit, v);
    }
}
