/*
 * Implements BankFactorUtils.ItemCreator by sending each createItem call to
 * BankCardFragment.createBankInfoItem with the captured fragment. Code that holds only an
 * ItemCreator can therefore get BankInfoItem instances tied to that fragment.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.utils.BankFactorUtils;
import com.meituan.android.pay.widget.bankinfoitem.BankInfoItem;

public final class BankFactorItemProvider implements BankFactorUtils.ItemCreator {

    private final BankCardFragment fragment;

    public BankFactorItemProvider(BankCardFragment fragment) {
        this.fragment = fragment;
    }

    public static BankFactorUtils.ItemCreator create(BankCardFragment bankCardFragment) {
        return new BankFactorItemProvider(bankCardFragment);
    }

    @Override
    public BankInfoItem createItem(BankFactor bankFactor) {
        return BankCardFragment.createBankInfoItem(fragment, bankFactor);
    }
}
