package com.meituan.android.pay.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.pay.model.bean.BankCard;

/**
 * Helpers the pay fragments share.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Orders a bank list: cards that can pay before those that can't, otherwise as given. */
    public static int compareBankCards(BankCard first, BankCard second) {
        return Boolean.compare(first.isErrorStatus(), second.isErrorStatus());
    }

    /**
     * A touch on the page outside the input fields: the soft keyboard goes away; the touch goes on
     * to the views as usual.
     */
    public static boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }
}
