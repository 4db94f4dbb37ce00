package com.meituan.android.wallet.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the wallet home of the new layout, carrying the flags and the scene it was opened with.
 */
public final class NewIndexFragmentFactory {
    private NewIndexFragmentFactory() {
    }

    public static Fragment newInstance(String otherFlag, String payFlag, String scene) {
        WalletIndexFragment fragment = new WalletIndexFragment();
        Bundle args = new Bundle();
        args.putString(WalletIndexFragment.ARG_OTHER_FLAG, otherFlag);
        args.putString(WalletIndexFragment.ARG_PAY_FLAG, payFlag);
        args.putString(WalletIndexFragment.ARG_SCENE, scene);
        fragment.setArguments(args);
        return fragment;
    }
}
