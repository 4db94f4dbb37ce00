/*
 * Builds user lookups and a risk check through three static factory methods. Each returns a newly
 * constructed object unless a redirect set in changeQuickRedirect takes the call. Every method
 * first packs its arguments into an array and asks PatchProxy whether the redirect supports the
 * call; if it does, the dispatched result is returned and the constructor is never run.
 */
package com.meituan.passport.exception.monitor;

import com.meituan.passport.pojo.RiskResult;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static UserLookup<User> userLookupById(int userId) {
        Object[] args = {new Integer(userId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d7bc3471bc078514876348bde24fc17b", 4611686018427387904L)) {
            return (UserLookup) PatchProxy.accessDispatch(args, null, redirect, true, "d7bc3471bc078514876348bde24fc17b");
        }
        return new UserIdLookup(userId);
    }

    public static UserLookup<User> userLookupByFlag(boolean flag) {
        // The boolean goes to PatchProxy boxed as a Byte rather than a Boolean: 1 for true and 0
        // for false.
        Object[] args = {new Byte(flag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8e25bb01ebf8c10adbd0adf6a083f9dc", 4611686018427387904L)) {
            return (UserLookup) PatchProxy.accessDispatch(args, null, redirect, true, "8e25bb01ebf8c10adbd0adf6a083f9dc");
        }
        return new UserFlagLookup(flag);
    }

    public static UserLookup<RiskResult> riskCheck() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9b200d15d9227db01ea7a9595a90d703", 4611686018427387904L)) {
            return (UserLookup) PatchProxy.accessDispatch(args, null, redirect, true, "9b200d15d9227db01ea7a9595a90d703");
        }
        return new RiskCheck();
    }
}
