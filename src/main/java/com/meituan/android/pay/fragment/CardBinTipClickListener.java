/*
 * Click handler that binds a BankCardFragment to one CardBinTip and, on a tap, hands both with the
 * tapped view to BankCardFragment.onCardBinTipClick. Both create and onClick let PatchProxy handle
 * the call when the shared patchRedirect supports it, and otherwise take the plain path.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.CardBinTip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardBinTipClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final BankCardFragment fragment;
    /**
     * Fixed at creation; showing a different tip needs a new listener from create.
     */
    private final CardBinTip tip;

    public CardBinTipClickListener(BankCardFragment fragment, CardBinTip tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    public static View.OnClickListener create(BankCardFragment host, CardBinTip tip) {
        Object[] objArr = {host, tip};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "23e529596ff5c1af1ba82d25398ae3b0", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "23e529596ff5c1af1ba82d25398ae3b0") : new CardBinTipClickListener(host, tip);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5ed79feed518c014ae0ae763f5f17b1d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5ed79feed518c014ae0ae763f5f17b1d");
        } else {
            // The tip shown is always the one captured at construction, not anything read from the
            // view.
            BankCardFragment.onCardBinTipClick(this.fragment, this.tip, view);
        }
    }

}
