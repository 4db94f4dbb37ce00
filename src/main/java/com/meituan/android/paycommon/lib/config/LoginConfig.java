/*
 * Exposes PayConfig.setLoginState through a single LoginStateListener instance. The login state
 * given to setLoginState is forwarded to PayConfig unless a Robust redirect intercepts it.
 */
package com.meituan.android.paycommon.lib.config;

import com.meituan.android.paybase.login.LoginStateListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginConfig implements LoginStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final LoginConfig instance = new LoginConfig();

    public static LoginStateListener getInstance() {
        return instance;
    }

    @Override // com.meituan.android.paybase.login.LoginStateListener
    public void setLoginState(boolean z) {
        // The boolean is boxed as a Byte so it fits the argument array, for example
        // setLoginState(true) stores Byte 1 and false stores 0.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d845e1bb61e283c255959fbec530732f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d845e1bb61e283c255959fbec530732f");
            return;
        }
        PayConfig.setLoginState(z);
    }
}
