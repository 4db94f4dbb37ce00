/*
 * Adapts ChinaMobileTicketLoginService.chinaMobileTicketLogin to rx's two-argument Func2 so it can
 * be handed to ObservableUtils.wrap. create binds one to a service, and call casts both arguments
 * to String and forwards them in the same order, returning the service's Observable.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class ChinaMobileTicketLoginFunc implements Func2 {
    /**
     * Static patch hook shared by all instances; create and call each offer it to PatchProxy
     * before running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChinaMobileTicketLoginService service;

    public ChinaMobileTicketLoginFunc(ChinaMobileTicketLoginService chinaMobileTicketLoginService) {
        this.service = chinaMobileTicketLoginService;
    }

    /**
     * Factory used by chinaMobileTicketLoginTask; when PatchProxy supports a patch here, the
     * patched result is returned in place of a new instance.
     */
    public static Func2 create(ChinaMobileTicketLoginService chinaMobileTicketLoginService) {
        Object[] objArr = {chinaMobileTicketLoginService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c51f01d758793b1cfdfae71e0eaa50a8", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c51f01d758793b1cfdfae71e0eaa50a8");
        }
        return new ChinaMobileTicketLoginFunc(chinaMobileTicketLoginService);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "177c5ea37986465cdbd361dc33e75f7d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "177c5ea37986465cdbd361dc33e75f7d");
        }
        // A non-String argument throws ClassCastException here, before the service is reached.
        return this.service.chinaMobileTicketLogin((String) obj, (String) obj2);
    }
}
