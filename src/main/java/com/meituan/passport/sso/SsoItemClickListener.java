/*
 * Forwards taps on account rows to the dialog's onItemClick. initClickListeners makes one instance
 * through create, and refreshItems attaches it to every row it appends, so onItemClick works out
 * which row was tapped from the view passed in.
 */
package com.meituan.passport.sso;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoItemClickListener implements View.OnClickListener {

    private final SsoAccountDialog ssoDialog;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps a reference to the dialog that owns the rows.
     */
    public SsoItemClickListener(SsoAccountDialog ssoDialog) {
        this.ssoDialog = ssoDialog;
    }

    public static View.OnClickListener create(SsoAccountDialog ssoDialog) {
        if (PatchProxy.isSupport(new Object[]{ssoDialog}, null, changeQuickRedirect, true, "7f57712c7fadcc77735a9428abd1ec79", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{ssoDialog}, null, changeQuickRedirect, true, "7f57712c7fadcc77735a9428abd1ec79");
        }
        return new SsoItemClickListener(ssoDialog);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "83a5e01a723c65c77d3292b2e07c80db", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "83a5e01a723c65c77d3292b2e07c80db");
            return;
        }
        // The tapped row view is passed on as it is; the dialog finds its index in the row layout.
        ssoDialog.onItemClick(view);
    }
}
