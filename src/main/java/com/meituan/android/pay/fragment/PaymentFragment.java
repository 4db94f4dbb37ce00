package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.dialogfragment.PayDialogFragment;
import com.meituan.android.pay.model.PaymentUtils;
import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.CashDesk;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.android.pay.model.bean.payment.RepayHelp;
import com.meituan.android.pay.retrofit.PayRequestService;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paybase.utils.MoneyFormatUtils;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.webview.WebViewActivity;
import com.meituan.android.paycommon.lib.widgets.CheckView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pay page of one cash desk: the price, the ways to pay it offers (one check row each; those
 * that can't pay are greyed), the points the chosen way can use, the amount left to pay after its
 * discounts (by PaymentUtils' rules), an agreement to accept and the pay button. Paying posts the
 * chosen way to its submit URL; a paid answer ends the pay flow successfully, an unpaid one keeps
 * the page.
 */
public class PaymentFragment extends PayBaseFragment implements RequestCallback, PayDialogFragment.OnPaymentChosenListener {
    protected static final String ARG_CASH_DESK = "cash_desk";
    protected static final String ARG_AGREEMENT = "agreement";
    private static final int REQUEST_PAY = 11;

    protected CashDesk cashDesk;
    protected Agreement agreement;
    protected PaymentItem selected;
    protected boolean agreementChecked;
    private TextView moneyView;
    private LinearLayout paymentList;
    private CheckView pointView;
    private Button payButton;

    public static PaymentFragment newInstance(CashDesk cashDesk, Agreement agreement) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(arguments(cashDesk, agreement));
        return fragment;
    }

    protected static Bundle arguments(CashDesk cashDesk, Agreement agreement) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CASH_DESK, cashDesk);
        args.putSerializable(ARG_AGREEMENT, agreement);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashDesk = (CashDesk) getArguments().getSerializable(ARG_CASH_DESK);
        agreement = (Agreement) getArguments().getSerializable(ARG_AGREEMENT);
        agreementChecked = agreement == null || agreement.isChecked();
        Payment initial = cashDesk.getMtPaymentListPage() == null ? null : cashDesk.getMtPaymentListPage().getSelectedBindBankOrBalance();
        selected = initial == null || PaymentUtils.isUnavailable(initial) ? null : initial;
        PaymentUtils.initCombineLabelCheckStatus(cashDesk);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView price = new TextView(getContext());
        price.setId(R.id.mpay__payment_price);
        price.setText(getString(R.string.mpay__money_prefix) + MoneyFormatUtils.format(cashDesk.getPrice()));
        root.addView(price);
        paymentList = new LinearLayout(getContext());
        paymentList.setId(R.id.mpay__payment_list);
        paymentList.setOrientation(LinearLayout.VERTICAL);
        root.addView(paymentList);
        pointView = new CheckView(getContext());
        pointView.setId(R.id.mpay__payment_points);
        root.addView(pointView);
        moneyView = new TextView(getContext());
        moneyView.setId(R.id.mpay__payment_money);
        root.addView(moneyView);
        if (agreement != null) {
            CheckView agreementView = new CheckView(getContext());
            agreementView.setId(R.id.mpay__payment_agreement);
            agreementView.setChecked(agreementChecked);
            bindAgreement(agreementView);
            agreementView.setOnCheckedChangeListener(new CheckView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onButtonCheckedChanged(PaymentFragment.this, buttonView, isChecked);
                }
            });
            root.addView(agreementView);
        }
        payButton = new Button(getContext());
        payButton.setId(R.id.confirm);
        payButton.setText(R.string.mpay__pay);
        payButton.setOnClickListener(payListener());
        root.addView(payButton);
        TextView cancel = new TextView(getContext());
        cancel.setId(R.id.cancel);
        cancel.setText(R.string.mpay__cancel);
        cancel.setOnClickListener(cancelListener());
        root.addView(cancel);
        addExtraViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRefresh(this);
    }

    /** The ways to pay the desk offers. */
    protected List<Payment> getPayments() {
        if (cashDesk.getMtPaymentListPage() == null || cashDesk.getMtPaymentListPage().getMtPaymentList() == null) {
            return new ArrayList<>();
        }
        return cashDesk.getMtPaymentListPage().getMtPaymentList();
    }

    public PaymentItem getSelectedPayment() {
        return selected;
    }

    /** What is left to pay with the chosen way after its discounts. */
    public float getPayMoney() {
        return PaymentUtils.getActualPayMoney(cashDesk, cashDesk.getPrice(), selected);
    }

    protected void bindAgreement(CheckView agreementView) {
        agreementView.setTarget(agreement.getName(), AgreementCheckListener.create(this, agreement));
    }

    protected View.OnClickListener payListener() {
        return HostClickListener.create(this);
    }

    protected View.OnClickListener cancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPay();
            }
        };
    }

    /** More views a page of this kind adds under the pay button. */
    protected void addExtraViews(LinearLayout root) {
    }

    protected CompoundButton.OnCheckedChangeListener rowListener(int position, Payment payment) {
        return CheckedWithPositionListener.create(this, position);
    }

    protected void bindPointView(CheckView view, PointLabel label, PaymentItem item) {
        view.setOnCheckChangeListener(PointLabelCheckListener.create(this, label, item));
    }

    protected void select(PaymentItem item) {
        if (item != null && !PaymentUtils.isUnavailable(item)) {
            selected = item;
        }
        onRefresh(this);
    }

    protected void pay() {
        if (!(selected instanceof Payment) || !agreementChecked || TextUtils.isEmpty(selected.getSubmitUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", selected.getPayType());
        params.put("pay_money", MoneyFormatUtils.format(getPayMoney()));
        if (selected.getCardInfo() != null && selected.getCardInfo().getBankCard() != null) {
            params.put("bank_card", selected.getCardInfo().getBankCard());
        }
        PayRetrofit.getInstance().create(PayRequestService.class, this, REQUEST_PAY).submitPay(selected.getSubmitUrl(), params);
    }

    protected void cancelPay() {
        PayActivity.cancelPay(getActivity(), getString(R.string.mpay__cancel_msg3), PayActivity.CODE_CANCEL);
    }

    protected void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startWebView(getActivity(), url);
        }
    }

    protected void showPayDialog() {
        List<MTPayment> options = new ArrayList<>();
        for (Payment payment : getPayments()) {
            if (payment instanceof MTPayment) {
                options.add((MTPayment) payment);
            }
        }
        onDialogAction(this, PayDialogFragment.newInstance(options, null));
    }

    private void handleAnswer(BankInfo bankInfo) {
        if (bankInfo != null && bankInfo.isPayed()) {
            PayActivity.handlePaySuccess(getActivity());
        } else if (bankInfo != null && bankInfo.getNoPasswordPay() != null) {
            getFragmentManager().beginTransaction().replace(getId(), NoPasswordPayFragment.newInstance(bankInfo)).commitAllowingStateLoss();
        } else if (bankInfo != null && !TextUtils.isEmpty(bankInfo.getPageMessage())) {
            Toast.makeText(getContext(), bankInfo.getPageMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentChosen(Payment payment) {
        select(payment);
    }

    @Override
    public void onRequestStart(int requestCode) {
        showProgress();
        if (payButton != null) {
            payButton.setEnabled(false);
        }
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        if (requestCode == REQUEST_PAY && data instanceof BankInfo) {
            handleAnswer((BankInfo) data);
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (getContext() != null && e != null && e.getMessage() != null) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        hideProgress();
        onUpdate(this);
    }

    // ---- what the page's listeners and tasks report ----

    /** Re-draws the whole page from the desk: the rows, the points and the amount. */
    public static void onRefresh(PaymentFragment fragment) {
        if (fragment.paymentList == null) {
            return;
        }
        fragment.paymentList.removeAllViews();
        List<Payment> payments = fragment.getPayments();
        for (int i = 0; i < payments.size(); i++) {
            Payment payment = payments.get(i);
            CheckBox row = new CheckBox(fragment.getContext());
            row.setText(payment.getName());
            row.setChecked(payment == fragment.selected);
            row.setEnabled(!PaymentUtils.isUnavailable(payment));
            row.setOnCheckedChangeListener(fragment.rowListener(i, payment));
            fragment.paymentList.addView(row);
        }
        PaymentItem item = fragment.selected;
        if (PaymentUtils.canShowPointLabel(item)) {
            PointLabel label = item.getPointLabel();
            fragment.pointView.setVisibility(View.VISIBLE);
            fragment.pointView.setOnCheckChangeListener(null);
            fragment.pointView.setOnCheckedChangeListener(null);
            fragment.pointView.setText(label.getContent());
            fragment.pointView.setChecked(label.isPointUseSwitch());
            fragment.bindPointView(fragment.pointView, label, item);
        } else {
            fragment.pointView.setVisibility(View.GONE);
        }
        onUpdate(fragment);
    }

    /** Re-works the amount left to pay and whether the pay button can be pressed. */
    public static void onUpdate(PaymentFragment fragment) {
        if (fragment.moneyView == null) {
            return;
        }
        fragment.moneyView.setText(fragment.getString(R.string.mpay__money_prefix) + MoneyFormatUtils.format(fragment.getPayMoney()));
        fragment.payButton.setEnabled(fragment.selected != null && fragment.agreementChecked);
    }

    /** The pay button. */
    public static void onHostClick(PaymentFragment fragment, View view) {
        fragment.pay();
    }

    /** A link on the page (its tag is the page to open). */
    public static void onTagClick(PaymentFragment fragment, String tag, View view) {
        fragment.openUrl(tag);
    }

    /** A row bound to a pay type: that way to pay is chosen. */
    public static void onValueClick(PaymentFragment fragment, String payType, View view) {
        for (Payment payment : fragment.getPayments()) {
            if (TextUtils.equals(payment.getPayType(), payType)) {
                fragment.select(payment);
                return;
            }
        }
    }

    /** The agreement box: paying needs it ticked. */
    public static void onButtonCheckedChanged(PaymentFragment fragment, CompoundButton buttonView, boolean isChecked) {
        fragment.agreementChecked = isChecked;
        onUpdate(fragment);
    }

    public static void onPositionCheckedChanged(PaymentFragment fragment, int position, CompoundButton buttonView, boolean isChecked) {
        List<Payment> payments = fragment.getPayments();
        if (isChecked && position >= 0 && position < payments.size()) {
            fragment.select(payments.get(position));
        }
    }

    public static void onPaymentItemCheckedChanged(PaymentFragment fragment, PaymentItem item, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.select(item);
        }
    }

    /** The chosen way's points: used or not, and the amount follows. */
    public static void onPointLabelCheckChanged(PaymentFragment fragment, PointLabel label, PaymentItem item, CompoundButton buttonView, boolean isChecked) {
        label.setPointUseSwitch(isChecked);
        onUpdate(fragment);
    }

    public static void onAgreementTargetClick(PaymentFragment fragment, Agreement agreement) {
        fragment.openUrl(agreement == null ? null : agreement.getUrl());
    }

    /** The agreement page, opened with the given values added to its link. */
    public static void onAgreementMapClick(PaymentFragment fragment, HashMap map, Agreement agreement, View view) {
        if (agreement == null || TextUtils.isEmpty(agreement.getUrl())) {
            return;
        }
        Uri.Builder builder = Uri.parse(agreement.getUrl()).buildUpon();
        if (map != null) {
            for (Object key : map.keySet()) {
                builder.appendQueryParameter(String.valueOf(key), String.valueOf(map.get(key)));
            }
        }
        fragment.openUrl(builder.build().toString());
    }

    public static void onRepayHelpClick(PaymentFragment fragment, RepayHelp repayHelp, View view) {
        fragment.openUrl(repayHelp == null ? null : repayHelp.getUrl());
    }

    /** The server's answer, shown in a dialog, was acknowledged: it is acted on. */
    public static void onBankDialogCallback(PaymentFragment fragment, BankInfo bankInfo, Dialog dialog) {
        dialog.dismiss();
        fragment.handleAnswer(bankInfo);
    }

    /** The server's answer dialog was declined: the page stays, nothing is paid. */
    public static void onBankInfoDialogClick(PaymentFragment fragment, BankInfo bankInfo, Dialog dialog) {
        dialog.dismiss();
    }

    public static void onDialogDismiss(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
    }

    /** A pay dialog asked to pay again. */
    public static void onPayDialogCallback(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.pay();
    }

    /** A pay dialog was closed: the payment is given up. */
    public static void onPayDialogClose(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.cancelPay();
    }

    /** Shows the list dialog of ways to pay; the one picked comes back to the page. */
    public static void onDialogAction(PaymentFragment fragment, PayDialogFragment dialog) {
        dialog.setOnPaymentChosenListener(fragment);
        dialog.show(fragment.getChildFragmentManager(), "pay_dialog");
    }

    /** Hands an open list dialog the ways to pay as they are now. */
    public static void onDialogUpdate(PaymentFragment fragment, PayDialogFragment dialog) {
        List<MTPayment> options = new ArrayList<>();
        for (Payment payment : fragment.getPayments()) {
            if (payment instanceof MTPayment) {
                options.add((MTPayment) payment);
            }
        }
        dialog.setPayments(options);
    }

    // The page's dialogs, one answer each.

    /** Give the payment up. */
    public static void handleDialogCallbackA(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.cancelPay();
    }

    /** Stay on the page. */
    public static void handleDialogCallbackB(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
    }

    /** Pay again with the same way. */
    public static void handleDialogCallbackC(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.pay();
    }

    /** Pick another way to pay. */
    public static void handleDialogCallbackD(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        fragment.showPayDialog();
    }

    /** Pay with a new card. */
    public static void handleDialogCallbackE(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        onValueClick(fragment, "cardpay", null);
    }

    /** Start over: the page is drawn again from the desk. */
    public static void handleDialogCallbackF(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        onRefresh(fragment);
    }

    /** Pay without the discounts: the labels are cleared and the amount follows. */
    public static void handleDialogCallbackG(PaymentFragment fragment, Dialog dialog) {
        dialog.dismiss();
        PaymentUtils.setLabelsCheck(fragment.cashDesk, fragment.selected, false);
        onUpdate(fragment);
    }
}
