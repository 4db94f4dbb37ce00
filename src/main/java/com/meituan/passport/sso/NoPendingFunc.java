package com.meituan.passport.sso;

import rx.functions.Func1;

/**
 * Passes once no app's service is still to answer.
 */
public final class NoPendingFunc implements Func1<SSOInfo, Boolean> {

    private final SSOServiceManager manager;

    private NoPendingFunc(SSOServiceManager manager) {
        this.manager = manager;
    }

    public static Func1<SSOInfo, Boolean> create(SSOServiceManager manager) {
        return new NoPendingFunc(manager);
    }

    @Override
    public Boolean call(SSOInfo sharedInfo) {
        return manager.hasNoPending(sharedInfo);
    }
}
