/*
 * Adapts ChinaMobileTicketLoginService.requestChinaMobileTicketLogin to rx's Func2.
 * ChinaMobileTicketLoginService.execute wraps it with ObservableUtils.wrap to make the Observable
 * for its ConverterChain. This is the main request path, kept apart from
 * ChinaMobileTicketLoginFunc, which the resume path uses; both reach the same account-API call.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class TicketLoginRequestFunc implements Func2 {
    /**
     * Static patch hook that PatchProxy checks before the bodies of create and call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ChinaMobileTicketLoginService service;

    public TicketLoginRequestFunc(ChinaMobileTicketLoginService chinaMobileTicketLoginService) {
        this.service = chinaMobileTicketLoginService;
    }

    public static Func2 create(ChinaMobileTicketLoginService chinaMobileTicketLoginService) {
        Object[] objArr = {chinaMobileTicketLoginService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "91da0d71e27d8faf6b667df0565925b4", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "91da0d71e27d8faf6b667df0565925b4");
        }
        return new TicketLoginRequestFunc(chinaMobileTicketLoginService);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28f47558d4d3ec5f9242b0cc36b5dfe7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28f47558d4d3ec5f9242b0cc36b5dfe7");
        }
        // Both arguments are cast to String and forwarded in order; a non-String argument throws
        // ClassCastException.
        return this.service.requestChinaMobileTicketLogin((String) obj, (String) obj2);
    }
}
