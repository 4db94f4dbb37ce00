package com.meituan.passport;

import rx.functions.Action0;

/**
 * Completion of a token request checked with a callback: the callback was already answered by the
 * value or the error, so completion has nothing left to report.
 */
public final class ApInvokeAction implements Action0 {

    private static final ApInvokeAction INSTANCE = new ApInvokeAction();

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
    }
}
