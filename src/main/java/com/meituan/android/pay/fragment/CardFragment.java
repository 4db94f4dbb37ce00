package com.meituan.android.pay.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.PayTypeUtils;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.model.bean.payment.RepayHelp;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paycommon.lib.widgets.CheckView;

import java.util.ArrayList;
import java.util.List;

/**
 * The card pay page: the pay page showing only the bank cards the desk offers (bound cards and a
 * new card), with a "new card" option, a "more ways to pay" link and a tip line. It pays, counts
 * the amount and reports back as the pay page does.
 */
public class CardFragment extends PaymentFragment {
    private static final String ARG_TIP = "tip";

    public static CardFragment newInstance(CashDesk cashDesk, Agreement agreement, String tip) {
        CardFragment fragment = new CardFragment();
        fragment.setArguments(arguments(cashDesk, agreement));
        fragment.getArguments().putString(ARG_TIP, tip);
        return fragment;
    }

    @Override
    protected List<Payment> getPayments() {
        List<Payment> cards = new ArrayList<>();
        for (Payment payment : super.getPayments()) {
            if (PayTypeUtils.isCardPayType(payment.getPayType()) || PayTypeUtils.isNewCardPayType(payment.getPayType())) {
                cards.add(payment);
            }
        }
        return cards;
    }

    @Override
    protected void bindAgreement(CheckView agreementView) {
        agreementView.setAgreement(agreement.getName(), AgreementCheckListener2.create(this, agreement));
    }

    @Override
    protected View.OnClickListener payListener() {
        return ConfirmClickListener.create(this);
    }

    @Override
    protected View.OnClickListener cancelListener() {
        return ControlClickListener.create(this);
    }

    @Override
    protected CompoundButton.OnCheckedChangeListener rowListener(int position, Payment payment) {
        return CheckedChangeListener.create(this, payment);
    }

    @Override
    protected void bindPointView(CheckView view, PointLabel label, PaymentItem item) {
        view.setOnCheckedChangeListener(CheckViewListener.create(this, label, item));
    }

    @Override
    protected void addExtraViews(LinearLayout root) {
        TextView newCard = new TextView(getContext());
        newCard.setId(R.id.mpay__new_card);
        newCard.setText(R.string.mpay__new_card);
        newCard.setOnClickListener(OptionClickListener.create(this));
        root.addView(newCard);
        TextView more = new TextView(getContext());
        more.setId(R.id.mpay__more_payments);
        more.setText(R.string.mpay__more_payments);
        more.setOnClickListener(PaymentDelegateClickListener.create(this));
        root.addView(more);
        String tip = getArguments().getString(ARG_TIP);
        if (tip != null) {
            TextView tipView = new TextView(getContext());
            tipView.setId(R.id.mpay__card_tip);
            tipView.setText(tip);
            tipView.setOnClickListener(TextClickListener.create(this, tip));
            root.addView(tipView);
        }
    }

    public static void onPaymentCheckedChanged(CardFragment fragment, PaymentItem item, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.select(item);
        }
    }

    public static void onPaymentClick(CardFragment fragment, Payment payment, View view) {
        fragment.select(payment);
    }

    public static void onPointLabelCheckedChanged(CardFragment fragment, PointLabel label, PaymentItem item, CompoundButton buttonView, boolean isChecked) {
        onPointLabelCheckChanged(fragment, label, item, buttonView, isChecked);
    }

    public static void onAgreementClick(CardFragment fragment, Agreement agreement) {
        onAgreementTargetClick(fragment, agreement);
    }

    /** The pay button. */
    public static void onConfirmClick(CardFragment fragment, View view) {
        fragment.pay();
    }

    /** The close control: the payment is given up. */
    public static void onControlClick(CardFragment fragment, View view) {
        fragment.cancelPay();
    }

    /** The new card option. */
    public static void onOptionClick(CardFragment fragment, View view) {
        onValueClick(fragment, PayTypeUtils.NEW_CARD, view);
    }

    /** "More ways to pay": the list dialog of all the desk's ways. */
    public static void onPaymentDelegateClick(CardFragment fragment, View view) {
        fragment.showPayDialog();
    }

    public static void onRepayHelpClick(CardFragment fragment, RepayHelp repayHelp, View view) {
        fragment.openUrl(repayHelp == null ? null : repayHelp.getUrl());
    }

    /** The tip line: its whole text is shown. */
    public static void onTextClick(CardFragment fragment, String text, View view) {
        Toast.makeText(fragment.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
