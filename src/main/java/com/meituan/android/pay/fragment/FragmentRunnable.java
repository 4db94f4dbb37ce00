/*
 * Wraps BankCardFragment.runTask in a Runnable bound to one fragment, so the call can be given to
 * anything that accepts a Runnable; whichever thread runs it makes the call.
 */
package com.meituan.android.pay.fragment;

public final class FragmentRunnable implements Runnable {

    private final BankCardFragment fragment;

    public FragmentRunnable(BankCardFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BankCardFragment bankCardFragment) {
        return new FragmentRunnable(bankCardFragment);
    }

    @Override
    public void run() {
        BankCardFragment.runTask(fragment);
    }
}
