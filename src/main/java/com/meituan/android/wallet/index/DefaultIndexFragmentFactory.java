package com.meituan.android.wallet.index;

import android.support.v4.app.Fragment;

/**
 * Makes the wallet home of the old layout (chosen by the remote switch), with no arguments.
 */
public final class DefaultIndexFragmentFactory {
    private DefaultIndexFragmentFactory() {
    }

    public static Fragment newInstance() {
        return new WalletIndexFragment();
    }
}
