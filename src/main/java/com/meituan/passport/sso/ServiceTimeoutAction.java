/*
 * Rx action fired by the 2-second timer that is started for each service connection; it reports
 * that connection's index back to SSOServiceManager.onTimeout. Each instance is bound to one
 * index, so the manager can tell which pending binding has run out of time.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServiceTimeoutAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final SSOServiceManager manager;
    /**
     * Position of the intent in the list passed to bindServices, matching the key stored in
     * pendingBindings.
     */
    private final int connectionIndex;

    public ServiceTimeoutAction(SSOServiceManager manager, int connectionIndex) {
        this.manager = manager;
        this.connectionIndex = connectionIndex;
    }

    public static rx.functions.Action1 create(SSOServiceManager ssoServiceManager, int connectionIndex) {
        if (PatchProxy.isSupport(new Object[]{ssoServiceManager, new Integer(connectionIndex)}, null, quickRedirect, true, "7a97ba38754e0b1f269d08c58ef6c8d7", 4611686018427387904L)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{ssoServiceManager, new Integer(connectionIndex)}, null, quickRedirect, true, "7a97ba38754e0b1f269d08c58ef6c8d7");
        }
        return new ServiceTimeoutAction(ssoServiceManager, connectionIndex);
    }

    @Override
    public void call(Object aLong) {
        if (PatchProxy.isSupport(new Object[]{aLong}, this, quickRedirect, false, "1fbe0fe6841fbf6e98a0fafc4dc5af10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{aLong}, this, quickRedirect, false, "1fbe0fe6841fbf6e98a0fafc4dc5af10");
            return;
        }
        // The timer's tick value is passed along as a Long.
        manager.onTimeout(connectionIndex, (Long) aLong);
    }
}
