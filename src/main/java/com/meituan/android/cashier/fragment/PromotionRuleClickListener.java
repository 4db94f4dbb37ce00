/*
 * A click shows the promotion labels of the fragment's currently selected payment in a
 * PayLabelDialogFragment and logs a click event. When the dialog reports an edited list,
 * RuleListCallback sends it back to refreshLabels. That method stores the list on the selected
 * payment and redraws the payment view. The selected payment is fetched again at each step instead
 * of being kept, so refreshLabels writes to whichever payment is selected when the dialog reports
 * back.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.pay.dialogfragment.PayLabelDialogFragment;
import com.meituan.android.pay.model.PayLabelUtils;
import com.meituan.android.pay.model.bean.label.PayLabel;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.widgets.ViewClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PromotionRuleClickListener extends ViewClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This field is public so the static refreshLabels can reach the fragment through the listener
     * it is given.
     */
    public final CashierFragment cashierFragment;

    public PromotionRuleClickListener(final CashierFragment cashierFragment) {
        this.cashierFragment = cashierFragment;
    }

    /**
     * Click listener to the promotion rule of the selected pay type.
     *
     * @param view The clicked view.
     */
    @Override
    public void onViewClick(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "96eddb0387f594e35fc79479878484e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "96eddb0387f594e35fc79479878484e8");
            return;
        }
        //展示营销规则列表
        ArrayList<PayLabel> list = PayLabelUtils.getLabels(CashierFragment.getSelectedPayment(cashierFragment));
        // With an empty list no dialog opens, but the event below can still be sent.
        if (!CollectionUtils.isEmpty(list)) {
            PayLabelDialogFragment dialog = PayLabelDialogFragment.newInstance(list);
            dialog.show(cashierFragment.getActivity().getSupportFragmentManager());
            // The listener wraps this object, so edits made in the dialog come back through
            // refreshLabels to the same fragment.
            dialog.setOnListChangedListener(RuleListCallback.create(this));
        }
        // This check comes before getPayType is called on the selected payment, so the event is
        // skipped when nothing is selected.
        if (CashierFragment.getSelectedPayment(cashierFragment) != null) {
            //mge
            AnalyseUtils.sendEvent("b_pay_8qr7x85y_mc",
                    "营销浮层-查看规则和明细",
                    new AnalyseUtils.MapBuilder()
                    .put("tradeNo", CashierFragment.getCashier(cashierFragment).getTradeNo())
                    .put("pay_type", CashierFragment.getSelectedPayment(cashierFragment).getPayType())
                    .build(), AnalyseUtils.EventType.CLICK);
        }
    }

    /**
     * This method is static and takes the listener as a parameter, so RuleListCallback can call it
     * with the listener it holds.
     */
    public static void refreshLabels(final PromotionRuleClickListener ruleListener, final ArrayList list) {
        if (PatchProxy.isSupport(new Object[]{ruleListener, list}, null, changeQuickRedirect, true, "f18b48ff00b0a7d576a4f25972db613c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ruleListener, list}, null, changeQuickRedirect, true, "f18b48ff00b0a7d576a4f25972db613c");
            return;
        }
        // The selected payment's labels are replaced with the dialog's list first, then
        // updatePaymentView redraws the view so it shows them.
        PayLabelUtils.setLabels(CashierFragment.getSelectedPayment(ruleListener.cashierFragment), list);
        CashierFragment.updatePaymentView(ruleListener.cashierFragment);
    }
}
