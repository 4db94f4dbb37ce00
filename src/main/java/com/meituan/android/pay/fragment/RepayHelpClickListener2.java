/*
 * Ties a RepayHelp to a view click and passes both, with the owning CardFragment, to
 * CardFragment's static onRepayHelpClick. Create and onClick each first give PatchProxy the chance
 * to run a hot patch in their place. The fragment and RepayHelp are final and set once, so every
 * click that no patch handles reports the same help object.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.payment.RepayHelp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RepayHelpClickListener2 implements View.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final CardFragment host;
    /**
     * Captured at construction and handed unchanged to the fragment's handler on each click.
     */
    private final RepayHelp help;

    public RepayHelpClickListener2(CardFragment cardFragment, RepayHelp repayHelp) {
        this.host = cardFragment;
        this.help = repayHelp;
    }

    public static View.OnClickListener create(CardFragment cardFragment, RepayHelp repayHelp) {
        Object[] objArr = {cardFragment, repayHelp};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7a1fb147b9cd1133c1c56f76b713b12e", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7a1fb147b9cd1133c1c56f76b713b12e");
        }
        return new RepayHelpClickListener2(cardFragment, repayHelp);
    }

    @Override
    public void onClick(View view) {
        // Only the view goes into the patch argument array; the stored help object reaches a patch
        // through this.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "919d26c4b97499263ec8d12e4fe016a5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "919d26c4b97499263ec8d12e4fe016a5");
        } else {
            CardFragment.onRepayHelpClick(this.host, this.help, view);
        }
    }
}
