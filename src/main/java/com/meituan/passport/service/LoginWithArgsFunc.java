/*
 * Adapts a ChinaMobileLoginTask to an RxJava Func2 that has three strings bound at creation. call
 * adds the two runtime arguments, cast to String, and passes all five to loginWithChinaMobile.
 * Example: create(task, "a", "b", "c").call("d", "e") calls task.loginWithChinaMobile("a", "b",
 * "c", "d", "e").
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class LoginWithArgsFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The first of the three strings fixed at creation; all three go before the two runtime
     * arguments, in field order first, second, third.
     */
    private final String firstArg;
    private final String secondArg;
    private final ChinaMobileLoginTask service;
    private final String thirdArg;

    public LoginWithArgsFunc(ChinaMobileLoginTask chinaMobileLoginTask, String str, String str2, String str3) {
        this.service = chinaMobileLoginTask;
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = str3;
    }

    /**
     * Static factory returning a new adapter that binds the three strings.
     */
    public static Func2 create(ChinaMobileLoginTask chinaMobileLoginTask, String str, String str2, String str3) {
        if (PatchProxy.isSupport(new Object[]{chinaMobileLoginTask, str, str2, str3}, null, changeQuickRedirect, true, "7ab13a6575aec829e6310972da5dd1d5", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{chinaMobileLoginTask, str, str2, str3}, null, changeQuickRedirect, true, "7ab13a6575aec829e6310972da5dd1d5");
        }
        return new LoginWithArgsFunc(chinaMobileLoginTask, str, str2, str3);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        if (PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "40c4f440a746287ba2d6508c8289c3da", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "40c4f440a746287ba2d6508c8289c3da");
        }
        return service.loginWithChinaMobile(this.firstArg, this.secondArg, this.thirdArg, (String) obj, (String) obj2);
    }
}
