/*
 * Produces the repeated user name check built by MobileAuthService.checkMobile. The mobile, ticket
 * and captcha are fixed at construction, and each call adds its own two arguments and sends all of
 * them through checkUserNameFull.
 */
package com.meituan.passport.service;

import com.meituan.passport.pojo.Mobile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Runs the full user name check for the mobile with the stored values and the two call arguments.
 */
public final class MobileNameCheckFunction implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Mobile mobile;
    /**
     * primary holds the ticket passed to the constructor and secondary holds its captcha. They
     * fill the third and fourth checkUserName slots.
     */
    private final String primary;
    private final String secondary;

    public MobileNameCheckFunction(Mobile mobile, String ticket, String captcha) {
        this.mobile = mobile;
        this.primary = ticket;
        this.secondary = captcha;
    }

    public static Func2 create(Mobile mobile, String ticket, String captcha) {
        if (PatchProxy.isSupport(new Object[]{mobile, ticket, captcha}, null, changeQuickRedirect, true, "60e2b772e96aff001e9b22d588306418", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{mobile, ticket, captcha}, null, changeQuickRedirect, true, "60e2b772e96aff001e9b22d588306418");
        }
        return new MobileNameCheckFunction(mobile, ticket, captcha);
    }

    @Override
    public Object call(Object t, Object t2) {
        if (PatchProxy.isSupport(new Object[]{t, t2}, this, changeQuickRedirect, false, "468a022d089e3c21f197d236d5af2e9d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{t, t2}, this, changeQuickRedirect, false, "468a022d089e3c21f197d236d5af2e9d");
        }
        // Stored values go before the call's values. With ticket "t", captcha "c" and a call with
        // ("x", "y"), the API gets number, country code, "t", "c", "x", "y".
        return MobileAuthService.checkUserNameFull(mobile, primary, secondary, (String) t, (String) t2);
    }
}
