/*
 * Receives the edited label list from PayLabelDialogFragment and passes it to
 * PromotionRuleClickListener.refreshLabels, along with the listener that opened the dialog. That
 * method writes the list onto the fragment's selected payment and refreshes the payment view, so a
 * dialog change reaches the screen.
 */
package com.meituan.android.cashier.fragment;

import com.meituan.android.pay.dialogfragment.PayLabelDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class RuleListCallback implements PayLabelDialogFragment.OnListChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the listener that opened the dialog; it gives refreshLabels access to the fragment
     * whose payment gets the new labels.
     */
    private final PromotionRuleClickListener ruleListener;

    public RuleListCallback(PromotionRuleClickListener ruleListener) {
        this.ruleListener = ruleListener;
    }

    public static PayLabelDialogFragment.OnListChangedListener create(PromotionRuleClickListener ruleListener) {
        if (PatchProxy.isSupport(new Object[]{ruleListener}, null, changeQuickRedirect, true, "b306b7115c74979a78b21d2273a4b89c", 4611686018427387904L)) {
            return (PayLabelDialogFragment.OnListChangedListener) PatchProxy.accessDispatch(new Object[]{ruleListener}, null, changeQuickRedirect, true, "b306b7115c74979a78b21d2273a4b89c");
        }
        return new RuleListCallback(ruleListener);
    }

    @Override
    public void onListChanged(ArrayList arrayList) {
        if (PatchProxy.isSupport(new Object[]{arrayList}, this, changeQuickRedirect, false, "ca8f9a5aa1f2e223eb34d42afcb144ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, this, changeQuickRedirect, false, "ca8f9a5aa1f2e223eb34d42afcb144ad");
            return;
        }
        // The raw, untyped list is passed straight on, so its contents must be what
        // PayLabelUtils.setLabels accepts.
        PromotionRuleClickListener.refreshLabels(ruleListener, arrayList);
    }
}
