package com.meituan.passport.sso;

import rx.functions.Action1;

/**
 * Gives the accounts gathered so far to the manager's listeners.
 */
public final class EmitResultsAction implements Action1<SSOInfo> {

    private final SSOServiceManager manager;

    private EmitResultsAction(SSOServiceManager manager) {
        this.manager = manager;
    }

    public static Action1<SSOInfo> create(SSOServiceManager manager) {
        return new EmitResultsAction(manager);
    }

    @Override
    public void call(SSOInfo ssoInfo) {
        manager.emitResults(ssoInfo);
    }
}
