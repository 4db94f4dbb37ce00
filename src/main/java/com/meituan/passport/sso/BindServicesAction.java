/*
 * Rx subscriber action that hands a list of explicit service intents to its SSOServiceManager,
 * which binds to each one. It is the last step of the manager's service query pipeline and runs
 * after empty lists have been filtered out.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class BindServicesAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final SSOServiceManager manager;

    public BindServicesAction(SSOServiceManager manager) {
        this.manager = manager;
    }

    /**
     * Factory used by queryServices; each call wraps the given manager in a new action.
     */
    public static rx.functions.Action1 create(SSOServiceManager ssoServiceManager) {
        if (PatchProxy.isSupport(new Object[]{ssoServiceManager}, null, quickRedirect, true, "63b14e6f90bb206e1aee18057a7d4d35", 4611686018427387904L)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{ssoServiceManager}, null, quickRedirect, true, "63b14e6f90bb206e1aee18057a7d4d35");
        }
        return new BindServicesAction(ssoServiceManager);
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "9c1e002d1043c0cf81bc662c45a7f067", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "9c1e002d1043c0cf81bc662c45a7f067");
            return;
        }
        // The raw List is passed on as intents, and the manager indexes each connection by its
        // position in that list.
        manager.bindServices((List) o);
    }
}
