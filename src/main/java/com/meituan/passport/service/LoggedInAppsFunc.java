/*
 * Adapts LoggedInAppsService.requestLoggedInApps to rx's Func2 so LoggedInAppsService.execute can
 * pass it to ObservableUtils.wrap. create is the factory execute uses, and call casts both
 * arguments to String and forwards them in order.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class LoggedInAppsFunc implements Func2 {
    /**
     * Static patch hook; create and call each let PatchProxy run a supported patch instead of
     * their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoggedInAppsService service;

    public LoggedInAppsFunc(LoggedInAppsService loggedInAppsService) {
        this.service = loggedInAppsService;
    }

    public static Func2 create(LoggedInAppsService loggedInAppsService) {
        Object[] objArr = {loggedInAppsService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "94a7d20fe6bd5ff9f33e6600bd384998", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "94a7d20fe6bd5ff9f33e6600bd384998");
        }
        return new LoggedInAppsFunc(loggedInAppsService);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cfa845cc5b1fe114419219412840a2e9", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cfa845cc5b1fe114419219412840a2e9");
        }
        // A non-String argument throws ClassCastException before the service is reached.
        return this.service.requestLoggedInApps((String) obj, (String) obj2);
    }
}
