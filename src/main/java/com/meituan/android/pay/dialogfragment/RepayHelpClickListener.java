/*
 * Routes a click to PayDialogFragment.onRepayHelpClick with the owning fragment and the RepayHelp
 * item chosen when the listener was made. The static create factory and onClick each check
 * PatchProxy.isSupport against the shared static quickRedirect first. When it accepts,
 * accessDispatch runs in place of the body, and create returns whatever listener that dispatch
 * yields.
 */
package com.meituan.android.pay.dialogfragment;

import android.view.View;

import com.meituan.android.pay.model.bean.payment.RepayHelp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RepayHelpClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    private final PayDialogFragment owner;
    private final RepayHelp repayHelp;

    public RepayHelpClickListener(PayDialogFragment owner, RepayHelp repayHelp) {
        this.owner = owner;
        this.repayHelp = repayHelp;
    }

    /**
     * create repay help click listener.
     */
    public static View.OnClickListener create(PayDialogFragment payer, RepayHelp repayHelp) {
        // The array holds the factory's arguments in parameter order because PatchProxy receives
        // them as the call's arguments; null is passed as the target because create is static.
        Object[] objArr = {payer, repayHelp};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e2340ebabb2270a3fad3a3f366a64871", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e2340ebabb2270a3fad3a3f366a64871");
        }
        return new RepayHelpClickListener(payer, repayHelp);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "34f213bcb3913f8760a3aadac06e92a7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "34f213bcb3913f8760a3aadac06e92a7");
        } else {
            PayDialogFragment.onRepayHelpClick(this.owner, this.repayHelp, v);
        }
    }
}
