/*
 * Routes a view click to CardFragment's static onConfirmClick, handing over the fragment captured
 * at creation and the clicked view. The factory and onClick both defer to a Robust hot patch when
 * PatchProxy reports one, and otherwise run the plain forward.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements View.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fragment whose static handler receives every click that no patch handles; set once and never
     * reassigned.
     */
    private final CardFragment host;

    public ConfirmClickListener(CardFragment cardFragment) {
        this.host = cardFragment;
    }

    public static View.OnClickListener create(CardFragment cardFragment) {
        Object[] objArr = {cardFragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "73fcccc963f20797dcf437546c01939b", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "73fcccc963f20797dcf437546c01939b");
        }
        return new ConfirmClickListener(cardFragment);
    }

    @Override
    public void onClick(View view) {
        // Only the clicked view goes into the patch argument array; a patch reaches the fragment
        // through this.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea268444bc378a78c759621b3efdcf44", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea268444bc378a78c759621b3efdcf44");
        } else {
            CardFragment.onConfirmClick(this.host, view);
        }
    }
}
