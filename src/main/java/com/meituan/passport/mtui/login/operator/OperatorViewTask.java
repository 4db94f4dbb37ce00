/*
 * Runnable that calls MobileOperatorLoginPresenter.showOperatorView once the presenter's runOnMain
 * runs it; a View implementation turns that call into its loading state. startOperatorAuth queues
 * it just before registering the SSO observer.
 */
package com.meituan.passport.mtui.login.operator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OperatorViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileOperatorLoginPresenter presenter;

    public OperatorViewTask(MobileOperatorLoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds a fresh task per call, bound to the presenter it is given.
     */
    public static Runnable create(MobileOperatorLoginPresenter presenter) {
        if (PatchProxy.isSupport(new Object[]{presenter}, null, changeQuickRedirect, true, "1bcc138c7ac1912e84bba486592ed1c1", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{presenter}, null, changeQuickRedirect, true, "1bcc138c7ac1912e84bba486592ed1c1");
        }
        return new OperatorViewTask(presenter);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26eca5625676e63ed7c4c1512af74c56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26eca5625676e63ed7c4c1512af74c56");
            return;
        }
        // Holds no state beyond the presenter, so running it again repeats the same view call.
        presenter.showOperatorView();
    }
}
