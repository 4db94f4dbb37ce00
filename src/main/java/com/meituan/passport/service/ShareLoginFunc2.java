/*
 * Holds a parameter map and a verify-only flag so that the two strings from
 * ObservableUtils.fromFunc can be passed to ThirdPartyLoginTask.requestConnect. call forwards the
 * stored map, the flag, and both arguments cast to String, in that order.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class ShareLoginFunc2 implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean verifyOnly;
    /**
     * The map is stored by reference, not copied, so later changes made through the caller's
     * reference reach the request.
     */
    private final Map params;

    public ShareLoginFunc2(Map map, boolean justVerify) {
        this.params = map;
        this.verifyOnly = justVerify;
    }

    public static rx.functions.Func2 create(Map map, boolean justVerify) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the PatchProxy argument
        // array.
        if (PatchProxy.isSupport(new Object[]{map, new Byte(justVerify ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "87f67b19004c0a4b20f20b80d58bf6ec", 4611686018427387904L)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{map, new Byte(justVerify ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "87f67b19004c0a4b20f20b80d58bf6ec");
        }
        return new ShareLoginFunc2(map, justVerify);
    }

    @Override
    public Object call(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "b84aa58a0af9f82c0492a87df05be6de", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "b84aa58a0af9f82c0492a87df05be6de");
        }
        // A non-String argument throws ClassCastException before the connect request is built.
        return ThirdPartyLoginTask.requestConnect(this.params, verifyOnly, (String) first, (String) second);
    }
}
