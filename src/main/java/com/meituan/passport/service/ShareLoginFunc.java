/*
 * Adapts ShareLoginService.requestShareLogin to rx's Func2 so ShareLoginService.execute can wrap
 * it with ObservableUtils.wrap. create binds a service, and call casts both arguments to String
 * and forwards them in order, returning the service's Observable.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class ShareLoginFunc implements Func2 {
    /**
     * Static patch hook that PatchProxy consults at the top of create and call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ShareLoginService service;

    public ShareLoginFunc(ShareLoginService shareLoginService) {
        this.service = shareLoginService;
    }

    /**
     * When a patch is supported, its result is returned in place of a new ShareLoginFunc.
     */
    public static Func2 create(ShareLoginService shareLoginService) {
        Object[] objArr = {shareLoginService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "92d2e0850de4fec4b94de45eff7e5eb6", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "92d2e0850de4fec4b94de45eff7e5eb6");
        }
        return new ShareLoginFunc(shareLoginService);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d31ad8ece73ac2606849bbc7ba2dcabf", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d31ad8ece73ac2606849bbc7ba2dcabf");
        }
        // A non-String argument throws ClassCastException here.
        return this.service.requestShareLogin((String) obj, (String) obj2);
    }
}
