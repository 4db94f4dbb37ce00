package com.meituan.passport.sso;

import rx.functions.Func1;

/**
 * Takes the account the server tells for a shared token into the info the app shared; passes
 * while the manager holds any account.
 */
public final class MergeInfoFunc implements Func1<SSOInfo, Boolean> {

    private final SSOServiceManager manager;
    private final SSOInfo sharedInfo;
    private final int connectionIndex;

    private MergeInfoFunc(SSOServiceManager manager, SSOInfo sharedInfo, int connectionIndex) {
        this.manager = manager;
        this.sharedInfo = sharedInfo;
        this.connectionIndex = connectionIndex;
    }

    public static Func1<SSOInfo, Boolean> create(SSOServiceManager manager, SSOInfo sharedInfo, int connectionIndex) {
        return new MergeInfoFunc(manager, sharedInfo, connectionIndex);
    }

    @Override
    public Boolean call(SSOInfo tokenInfo) {
        return manager.mergeInfo(sharedInfo, connectionIndex, tokenInfo);
    }
}
