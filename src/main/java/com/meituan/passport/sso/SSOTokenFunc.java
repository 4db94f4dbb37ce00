/*
 * Rx flatMap function that turns an SSO token string into the Observable returned by
 * SSOServiceManager.fetchSSOInfo, which carries the share-login request. In onInfoReceived it is
 * the first stage after the token is emitted, and each item it yields is then checked by the
 * availability and merge filters.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOTokenFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect quickRedirect;
    private final SSOServiceManager manager;

    public SSOTokenFunc(SSOServiceManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Func1 create(SSOServiceManager ssoServiceManager) {
        if (PatchProxy.isSupport(new Object[]{ssoServiceManager}, null, quickRedirect, true, "3469fb9668160c4272a310aba6d2ed9c", 4611686018427387904L)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{ssoServiceManager}, null, quickRedirect, true, "3469fb9668160c4272a310aba6d2ed9c");
        }
        return new SSOTokenFunc(ssoServiceManager);
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "51c2b5851c7aa132859708da02db8151", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "51c2b5851c7aa132859708da02db8151");
        }
        // The cast assumes upstream emits the token as a String.
        return manager.fetchSSOInfo((String) o);
    }
}
