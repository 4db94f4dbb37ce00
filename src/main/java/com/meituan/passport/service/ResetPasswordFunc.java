/*
 * Adapts ResetPasswordTask.resetPassword to the two-argument Func2 shape that
 * ObservableUtils.fromFunc accepts. create wraps the given task, and call casts both arguments to
 * String and forwards them to the task in the order received.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResetPasswordFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ResetPasswordTask owner;

    public ResetPasswordFunc(ResetPasswordTask resetPasswordTask) {
        this.owner = resetPasswordTask;
    }

    public static rx.functions.Func2 create(ResetPasswordTask resetPasswordTask) {
        // When PatchProxy reports support for this static call, the dispatched result is returned
        // and no new instance is created.
        if (PatchProxy.isSupport(new Object[]{resetPasswordTask}, null, changeQuickRedirect, true, "dcf6428c193003ed042bd346d72ab2b2", 4611686018427387904L)) {
            return (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{resetPasswordTask}, null, changeQuickRedirect, true, "dcf6428c193003ed042bd346d72ab2b2");
        }
        return new ResetPasswordFunc(resetPasswordTask);
    }

    @Override
    public Object call(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "4c7ef6f74009e32cbb8e38e79640bfda", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "4c7ef6f74009e32cbb8e38e79640bfda");
        }
        // The argument order is kept: first goes to oldPassword and second to newPassword. A
        // non-String argument throws ClassCastException.
        return owner.resetPassword((String) first, (String) second);
    }
}
