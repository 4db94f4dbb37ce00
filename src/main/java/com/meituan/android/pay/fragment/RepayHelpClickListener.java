/*
 * Turns a View click into a call to PaymentFragment.onRepayHelpClick, passing the fragment and the
 * RepayHelp fixed at creation along with the clicked view. Each RepayHelp needs its own instance,
 * since the value lives in the listener. create and onClick both check PatchProxy before running
 * their local body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.payment.RepayHelp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RepayHelpClickListener implements View.OnClickListener {
    private final PaymentFragment host;
    private final RepayHelp repayHelp;
    public static ChangeQuickRedirect quickRedirect;

    public RepayHelpClickListener(PaymentFragment host, RepayHelp repayHelp) {
        this.host = host;
        this.repayHelp = repayHelp;
    }

    public static View.OnClickListener create(PaymentFragment host, RepayHelp repayHelp) {
        Object[] objArr = {host, repayHelp};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "107b78bd201de0decebf1a21f1696557", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "107b78bd201de0decebf1a21f1696557");
        }
        return new RepayHelpClickListener(host, repayHelp);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The clicked view is the only runtime input; host and repayHelp come from the fields.
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f6cd01e40dcf3ba687b84b7e4735708a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f6cd01e40dcf3ba687b84b7e4735708a");
        } else {
            PaymentFragment.onRepayHelpClick(this.host, this.repayHelp, v);
        }
    }
}
