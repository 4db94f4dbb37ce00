/*
 * Routes each click on an attached view into BankCardFragment.handleViewClick with the captured
 * fragment. The handler receives the view itself, so one instance can serve several views.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {

    private final BankCardFragment fragment;

    public FragmentClickListener(BankCardFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BankCardFragment bankCardFragment) {
        return new FragmentClickListener(bankCardFragment);
    }

    @Override
    public void onClick(View v) {
        BankCardFragment.handleViewClick(fragment, v);
    }
}
