/*
 * Click listener that, on any click, calls the stored fragment's onRefreshClicked, which fetches
 * the trade number again; the static create method returns the same kind of instance.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    private final MerchantTradeNumberFragment fragment;

    public RefreshClickListener(MerchantTradeNumberFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MerchantTradeNumberFragment fragment) {
        return new RefreshClickListener(fragment);
    }


    @Override
    public void onClick(View view) {
        fragment.onRefreshClicked(view);
    }
}
