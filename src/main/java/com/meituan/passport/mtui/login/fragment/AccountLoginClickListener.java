/*
 * Adapts AccountLoginFragment's login-click handling to the ClickAction interface. create builds a
 * listener bound to one fragment, and onClick forwards each click to that fragment's onLoginClick.
 * Both methods first ask PatchProxy whether a patch is registered for them, and run the patch
 * instead of their own body when it is.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountLoginClickListener implements ClickAction {
    /**
     * Robust patch hook shared by all instances. PatchProxy.isSupport inspects it to decide
     * whether a method runs its own body or the patched one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;

    public AccountLoginClickListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static ClickAction create(AccountLoginFragment accountLoginFragment) {
        Object[] params = {accountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginClickListener.changeQuickRedirect;
        // This is a static method, so the instance argument is null and the static flag is true. A
        // matching patch supplies the returned ClickAction instead of the constructor.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "d7e37766791548dfb3df3f43b1f16d40", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "d7e37766791548dfb3df3f43b1f16d40");
        }
        return new AccountLoginClickListener(accountLoginFragment);
    }

    @Override // com.meituan.passport.clickaction.ClickAction
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "03c4f464e9de7b775326df723247806a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "03c4f464e9de7b775326df723247806a");
        } else {
            this.fragment.onLoginClick(view);
        }
    }
}
