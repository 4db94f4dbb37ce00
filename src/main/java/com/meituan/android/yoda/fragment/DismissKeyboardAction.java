/*
 * Adapter that, when invoked, hides the keyboard of the given MerchantTradeNumberFragment by
 * calling its package-private hideKeyboard; it stores the fragment and does nothing else.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.ActionListener;

public final class DismissKeyboardAction implements ActionListener {
    private final MerchantTradeNumberFragment fragment;

    public DismissKeyboardAction(MerchantTradeNumberFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory equivalent to the constructor, returning the listener typed as ActionListener.
     */
    public static ActionListener create(MerchantTradeNumberFragment fragment) {
        return new DismissKeyboardAction(fragment);
    }

    @Override
    public void onAction() {
        fragment.hideKeyboard();
    }
}
