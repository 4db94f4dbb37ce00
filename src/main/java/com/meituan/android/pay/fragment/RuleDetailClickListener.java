/*
 * Handles a click on a payment item's rule-detail entry. It collects the PayLabel list for that
 * item from the fragment's label data, shows a PayLabelDialogFragment when the list is non-empty,
 * and logs a click event either way. The dialog gets a selection listener built from this instance
 * and the item. The static selectPayment passes a chosen item on to PaymentFragment.selectPayment.
 */
package com.meituan.android.pay.fragment;

import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.dialogfragment.PayLabelDialogFragment;
import com.meituan.android.pay.model.PaymentUtils;
import com.meituan.android.pay.model.bean.label.PayLabel;
import com.meituan.android.pay.retrofit.RemoteConfig;
import com.meituan.android.paybase.common.analyse.AnalyseInfo;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paycommon.lib.widgets.BaseClickListener;

import java.util.ArrayList;
import java.util.Collection;

public class RuleDetailClickListener extends BaseClickListener {
    public final PaymentFragment paymentFragment;
    public final PaymentItem paymentItem;

    public RuleDetailClickListener(PaymentFragment paymentFragment, PaymentItem paymentItem) {
        this.paymentFragment = paymentFragment;
        this.paymentItem = paymentItem;
    }

    @Override
    public void onClickView(View view) {
        ArrayList<PayLabel> labels = PaymentUtils.getLabels2(PaymentFragment.getLabelData(this.paymentFragment), this.paymentItem);
        // When the label list is empty no dialog is created, but the analytics event below is
        // still logged.
        if (!com.meituan.android.paybase.utils.CollectionUtils.isEmpty((Collection) labels)) {
            PayLabelDialogFragment dialog = PayLabelDialogFragment.newInstance(labels);
            dialog.showDialog(this.paymentFragment.getActivity().getSupportFragmentManager());
            // The listener is built from this instance and its own item, so a selection made in
            // the dialog can be routed back to the same fragment.
            dialog.setOnPaymentSelectedListener(PaymentSelectionListener.create(this, this.paymentItem));
        }
        // Both transid and pay_type fall back to "-999" when TextUtils.isEmpty reports null or
        // empty. For example, a missing pay_type config value is sent as pay_type=-999.
        AnalyseUtils.logEvent(this.paymentFragment.getPageName(), "b_pay_mwcvzjrt_mc", "支付弹窗组件-查看规则明细", new AnalyseUtils.MapBuilder().put("transid", !TextUtils.isEmpty(AnalyseInfo.getTransId()) ? AnalyseInfo.getTransId() : "-999").put("pay_type", !TextUtils.isEmpty(RemoteConfig.get("pay_type")) ? RemoteConfig.get("pay_type") : "-999").build(), AnalyseUtils.EventType.CLICK, -1);
    }

    // Called back from the rule detail dialog when a payment is chosen.
    public static void selectPayment(RuleDetailClickListener ruleDetailClickListener, PaymentItem paymentItem, ArrayList arrayList) {
        // Uses the fragment captured by the listener, so the choice is applied to the fragment
        // that opened the dialog.
        PaymentFragment.selectPayment(ruleDetailClickListener.paymentFragment, paymentItem);
    }
}
