/*
 * Two-argument Rx function that holds a share token and, when called with a token and a CA code,
 * returns the Observable from SSOServiceManager.shareLogin, which is the AccountApi shareLoginV2
 * request. fetchSSOInfo builds it with the token read from another app's SSO service and hands it
 * to ObservableUtils.createObservable.
 */
package com.meituan.passport.sso;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareLoginFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect quickRedirect;
    private final SSOServiceManager manager;
    /**
     * Fixed per instance, while the token and caCode arguments of call are supplied by whatever
     * invokes it.
     */
    private final String shareToken;

    public ShareLoginFunc(SSOServiceManager manager, String shareToken) {
        this.manager = manager;
        this.shareToken = shareToken;
    }

    public static rx.functions.Func2 create(SSOServiceManager ssoServiceManager, String shareToken) {
        if (PatchProxy.isSupport(new Object[]{ssoServiceManager, shareToken}, null, quickRedirect, true, "c3fd04b0eb8b4d77c530f87be87b5835", 4611686018427387904L)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{ssoServiceManager, shareToken}, null, quickRedirect, true, "c3fd04b0eb8b4d77c530f87be87b5835");
        }
        return new ShareLoginFunc(ssoServiceManager, shareToken);
    }

    @Override
    public Object call(Object token, Object caCode) {
        if (PatchProxy.isSupport(new Object[]{token, caCode}, this, quickRedirect, false, "f2f1e1a5979abf524c2827ddf4f10a6c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{token, caCode}, this, quickRedirect, false, "f2f1e1a5979abf524c2827ddf4f10a6c");
        }
        // Both arguments are cast to String, so callers must pass strings in that order: token,
        // then CA code.
        return manager.shareLogin(shareToken, (String) token, (String) caCode);
    }
}
