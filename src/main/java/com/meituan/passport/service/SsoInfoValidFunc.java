/*
 * Shared, stateless filter predicate that keeps non-null SSOInfo selections; startSsoLogin places
 * it in front of SsoInfoSelectAction on a dialog that is already shown.
 */
package com.meituan.passport.service;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoValidFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SsoInfoValidFunc INSTANCE = new SsoInfoValidFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5241ced0b4292b8fd4ecdb9ff50dba97", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5241ced0b4292b8fd4ecdb9ff50dba97");
        }
        // isInfoPresent is a plain null check, so a null selection is dropped and any other value
        // passes without being read.
        return SsoLoginPresenter.isInfoPresent((SSOInfo) obj);
    }
}
