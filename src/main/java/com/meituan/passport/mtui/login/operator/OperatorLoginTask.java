/*
 * Runnable that carries a string back into MobileOperatorLoginPresenter.showLoginAccount when the
 * presenter's runOnMain executes it. The presenter passes its last login account as operatorName,
 * so that account, unchanged, is what reaches the view.
 */
package com.meituan.passport.mtui.login.operator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OperatorLoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileOperatorLoginPresenter presenter;
    private final String operatorName;

    public OperatorLoginTask(MobileOperatorLoginPresenter presenter, String operatorName) {
        this.presenter = presenter;
        this.operatorName = operatorName;
    }

    /**
     * Factory the presenter calls. Each call builds a fresh task that holds its own presenter and
     * string.
     */
    public static Runnable create(MobileOperatorLoginPresenter presenter, String operatorName) {
        if (PatchProxy.isSupport(new Object[]{presenter, operatorName}, null, changeQuickRedirect, true, "8724859ff022f88254c1eba82b86178c", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{presenter, operatorName}, null, changeQuickRedirect, true, "8724859ff022f88254c1eba82b86178c");
        }
        return new OperatorLoginTask(presenter, operatorName);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e463bff14db3bdc26e5b257055da00e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e463bff14db3bdc26e5b257055da00e");
            return;
        }
        // The string held since creation is handed on as is, so its value is fixed at queue time,
        // not at run time.
        presenter.showLoginAccount(operatorName);
    }
}
