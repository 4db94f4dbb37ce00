/*
 * Click handler for the more-payment-methods entrance row. It carries that row's red-dot image so
 * that PaymentArea.onMoreEntranceClick can hide the dot, open the wallet payment list on the
 * fragment, and notify the area's listener.
 */
package com.meituan.android.pay.widget.view.payment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentMoreClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaymentArea area;
    /**
     * Red-dot indicator inside the entrance row. A click hides it whether or not it was showing.
     */
    private final ImageView redDot;
    private final Fragment fragment;

    public PaymentMoreClickListener(PaymentArea area, ImageView redDot, Fragment fragment) {
        this.area = area;
        this.redDot = redDot;
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PaymentArea area, ImageView redDot, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{area, redDot, fragment}, null, changeQuickRedirect, true, "c448c1c61eed600c16c833f88d179a21", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{area, redDot, fragment}, null, changeQuickRedirect, true, "c448c1c61eed600c16c833f88d179a21");
        }
        return new PaymentMoreClickListener(area, redDot, fragment);
    }


    @Override
    public void onClick(View view) {
        // A PatchProxy redirect for this method replaces all of the click handling, including
        // hiding the red dot.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bc7c5a8fb76d27aacf039ed152127469", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bc7c5a8fb76d27aacf039ed152127469");
            return;
        }
        PaymentArea.onMoreEntranceClick(area, redDot, fragment, view);
    }
}
