package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.R;

/**
 * The two answers of a no-password pay offer, for buttons placed outside the offer's own page: they
 * act as the page's own confirm and cancel buttons do.
 */
public final class NoPasswordActions {
    private final NoPasswordPayFragment fragment;

    public NoPasswordActions(NoPasswordPayFragment fragment) {
        this.fragment = fragment;
    }

    public static void handleConfirmClick(NoPasswordActions owner, View view) {
        owner.fragment.onClick(owner.fragment.getView().findViewById(R.id.confirm));
    }

    public static void handleCancelClick(NoPasswordActions owner, View view) {
        owner.fragment.onClick(owner.fragment.getView().findViewById(R.id.cancel));
    }
}
