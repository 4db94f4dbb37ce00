/*
 * Produces the first, simple user name check in MobileAuthService.execute. The mobile is fixed at
 * construction, and each call forwards its two arguments to checkUserNameSimple.
 */
package com.meituan.passport.service;

import com.meituan.passport.pojo.Mobile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Runs the simple user name check for the mobile with the two call arguments.
 */
public final class MobileCheckFunction implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Mobile mobile;

    public MobileCheckFunction(Mobile mobile) {
        this.mobile = mobile;
    }

    public static Func2 create(Mobile mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, null, changeQuickRedirect, true, "c4677d3faa6beddaa536bb3cb4174848", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{mobile}, null, changeQuickRedirect, true, "c4677d3faa6beddaa536bb3cb4174848");
        }
        return new MobileCheckFunction(mobile);
    }

    @Override
    public Object call(Object ticket, Object captcha) {
        if (PatchProxy.isSupport(new Object[]{ticket, captcha}, this, changeQuickRedirect, false, "6f3671c1b8677654297846d19dc21e2e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{ticket, captcha}, this, changeQuickRedirect, false, "6f3671c1b8677654297846d19dc21e2e");
        }
        // Both arguments are cast to String and land in the last two checkUserName slots, after
        // two empty strings. For example, a call with ("x", "y") sends number, country code, "",
        // "", "x", "y".
        return MobileAuthService.checkUserNameSimple(mobile, (String) ticket, (String) captcha);
    }

}
