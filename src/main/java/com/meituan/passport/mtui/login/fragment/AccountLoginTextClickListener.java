/*
 * Binds a click on a view to a particular PassportEditText, so
 * AccountLoginFragment.onEditTextClick learns both which field the action belongs to and which
 * view was tapped. create captures the fragment and the field once, and onClick passes them along
 * with each click. The patch hook can claim either call first.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountLoginTextClickListener implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountLoginFragment fragment;
    /**
     * Fixed at construction, so every click from this listener reports this same field and one
     * listener serves one field.
     */
    private final PassportEditText text;

    public AccountLoginTextClickListener(AccountLoginFragment accountLoginFragment, PassportEditText passportEditText) {
        this.fragment = accountLoginFragment;
        this.text = passportEditText;
    }

    public static ClickAction create(AccountLoginFragment accountLoginFragment, PassportEditText passportEditText) {
        Object[] params = {accountLoginFragment, passportEditText};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginTextClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "f6ec2c1d12855e521f4b79ac58984e29", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "f6ec2c1d12855e521f4b79ac58984e29");
        }
        return new AccountLoginTextClickListener(accountLoginFragment, passportEditText);
    }

    @Override // com.meituan.passport.clickaction.ClickAction
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginTextClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "50d32b7a97061114754b2e8578d83148", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "50d32b7a97061114754b2e8578d83148");
        } else {
            // The captured field goes first and the clicked view second, matching
            // onEditTextClick's parameter order.
            this.fragment.onEditTextClick(this.text, view);
        }
    }
}
