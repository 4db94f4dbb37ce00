/*
 * Forwards text edits from a PassportEditText to AccountLoginFragment.onTextChanged through the
 * TextChangeListener interface. create pairs a new listener with one fragment. Each callback
 * checks the patch hook before delegating, so a registered patch replaces the forwarding.
 */
package com.meituan.passport.mtui.login.fragment;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountLoginEditTextListener implements PassportEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, so the fragment stays reachable for as long as the edit text keeps this
     * listener.
     */
    private final AccountLoginFragment fragment;

    public AccountLoginEditTextListener(AccountLoginFragment accountLoginFragment) {
        this.fragment = accountLoginFragment;
    }

    public static PassportEditText.TextChangeListener create(AccountLoginFragment accountLoginFragment) {
        Object[] params = {accountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginEditTextListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "20c5b81a0670f7d3be18c877e55c6a9f", 4611686018427387904L)) {
            return (PassportEditText.TextChangeListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "20c5b81a0670f7d3be18c877e55c6a9f");
        }
        return new AccountLoginEditTextListener(accountLoginFragment);
    }

    @Override // com.meituan.passport.view.PassportEditText.TextChangeListener
    public final void onTextChanged(Editable editable) {
        Object[] params = {editable};
        ChangeQuickRedirect changeQuickRedirect = AccountLoginEditTextListener.changeQuickRedirect;
        // When a patch claims this method, the fragment is not notified; the patch handles the
        // Editable on its own.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "9250b1dc2831360a01f5edc0db777ed3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "9250b1dc2831360a01f5edc0db777ed3");
        } else {
            this.fragment.onTextChanged(editable);
        }
    }
}
