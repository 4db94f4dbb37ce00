package com.meituan.android.pay.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.PaymentUtils;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.PayErrorGuide;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.android.pay.model.bean.payment.RepayHelp;
import com.meituan.android.paycommon.lib.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog listing the ways to pay: one row per option it is handed (options that can't pay are
 * greyed and can't be tapped), an optional repay help link and a close button. The option tapped
 * goes back to whoever set the listener, and the dialog closes.
 */
public class PayDialogFragment extends DialogFragment {
    /** An error guide entry from the bank list. */
    public static final int GUIDE_TYPE_BANK = 0;

    /** Hears the option the user picked. */
    public interface OnPaymentChosenListener {
        void onPaymentChosen(Payment payment);
    }

    private final List<MTPayment> payments = new ArrayList<>();
    private RepayHelp repayHelp;
    private OnPaymentChosenListener listener;
    private LinearLayout list;

    public static PayDialogFragment newInstance(List<MTPayment> payments, RepayHelp repayHelp) {
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.setPayments(payments);
        fragment.repayHelp = repayHelp;
        return fragment;
    }

    public void setOnPaymentChosenListener(OnPaymentChosenListener listener) {
        this.listener = listener;
    }

    public List<MTPayment> getPayments() {
        return payments;
    }

    /** Replaces the options shown; an open dialog shows the new ones at once. */
    public void setPayments(List<MTPayment> newPayments) {
        payments.clear();
        if (newPayments != null) {
            payments.addAll(newPayments);
        }
        if (list != null) {
            bindRows();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(getActivity());
        close.setId(R.id.mpay__dialog_close);
        close.setText(R.string.mpay__close);
        close.setOnClickListener(DialogClickListener.create(this));
        root.addView(close);
        list = new LinearLayout(getActivity());
        list.setId(R.id.mpay__payment_list);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        if (repayHelp != null && !TextUtils.isEmpty(repayHelp.getTitle())) {
            TextView help = new TextView(getActivity());
            help.setId(R.id.mpay__repay_help);
            help.setText(repayHelp.getTitle());
            help.setOnClickListener(RepayHelpClickListener.create(this, repayHelp));
            root.addView(help);
        }
        bindRows();
        dialog.setContentView(root);
        return dialog;
    }

    private void bindRows() {
        list.removeAllViews();
        for (MTPayment payment : payments) {
            TextView row = new TextView(getActivity());
            row.setText(payment.getName());
            boolean usable = !PaymentUtils.isUnavailable(payment);
            row.setEnabled(usable);
            if (usable) {
                row.setOnClickListener(PaymentClickListener.create(this, payment));
            }
            list.addView(row);
        }
    }

    private void choose(Payment payment) {
        if (listener != null && payment != null) {
            listener.onPaymentChosen(payment);
        }
        dismissAllowingStateLoss();
    }

    /** The close button. */
    public static void onViewClick(PayDialogFragment owner, View view) {
        owner.dismissAllowingStateLoss();
    }

    public static void onPaymentClick(PayDialogFragment owner, MTPayment payment, View view) {
        owner.choose(payment);
    }

    /**
     * An entry of the failed payment's guide: the bank list's option at that index, when it can pay.
     */
    public static void onErrorGuideClick(PayDialogFragment owner, int index, PayErrorGuide guide, int type, View view) {
        MtPaymentListPage bankList = guide == null ? null : guide.getBankList();
        if (type != GUIDE_TYPE_BANK || bankList == null || bankList.getMtPaymentList() == null
                || index < 0 || index >= bankList.getMtPaymentList().size()) {
            return;
        }
        Payment payment = bankList.getMtPaymentList().get(index);
        if (payment != null && !PaymentUtils.isUnavailable(payment)) {
            owner.choose(payment);
        }
    }

    public static void onRepayHelpClick(PayDialogFragment owner, RepayHelp repayHelp, View view) {
        if (repayHelp != null && !TextUtils.isEmpty(repayHelp.getUrl())) {
            WebViewActivity.startWebView(owner.getActivity(), repayHelp.getUrl());
        }
    }
}
