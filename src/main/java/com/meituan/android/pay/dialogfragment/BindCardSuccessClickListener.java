/*
 * Handles clicks on the acknowledge button of the bind-card success dialog. It keeps the dialog
 * fragment it was built for and, on each click, passes that fragment and the clicked view to
 * BindCardSuccessDialogFragment.onKnownButtonClick, which dismisses the dialog and notifies the
 * pay activity.
 */
package com.meituan.android.pay.dialogfragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindCardSuccessClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BindCardSuccessDialogFragment fragment;

    public BindCardSuccessClickListener(BindCardSuccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(BindCardSuccessDialogFragment fragment) {
        // When PatchProxy reports a redirect registered on changeQuickRedirect for this static
        // method, the listener returned by accessDispatch is used and no new instance is built.
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "e05b4d13e2eaf46f0c57686be2ba512f", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "e05b4d13e2eaf46f0c57686be2ba512f");
        }
        return new BindCardSuccessClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // When the same kind of redirect exists for onClick, the click goes there and the fragment
        // is never touched.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "072f6ba70e4dea6f5bef2dc6852e25c1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "072f6ba70e4dea6f5bef2dc6852e25c1");
            return;
        }
        BindCardSuccessDialogFragment.onKnownButtonClick(fragment, view);
    }
}
