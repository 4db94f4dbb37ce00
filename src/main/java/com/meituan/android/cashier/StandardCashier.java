package com.meituan.android.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.activity.MTCashierClickListener;
import com.meituan.android.cashier.base.utils.OrderInfoViews;
import com.meituan.android.cashier.common.CashierCallback;
import com.meituan.android.cashier.common.ICashier;
import com.meituan.android.cashier.model.bean.Cashier;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.moduleinterface.payment.PayActionListener;
import com.meituan.android.paybase.moduleinterface.payment.PayFailInfo;
import com.meituan.android.paybase.retrofit.IRequestCallback;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paymentchannel.PaymentChannelManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The native cashier: asks the pay server what the trade costs and how it may be paid, shows the
 * amount and the pay methods, pays with the chosen method through its channel and reports the
 * outcome to the host screen.
 */
public class StandardCashier implements ICashier, PayActionListener {
    public static final int REQ_DISPATCHER = 1;
    public static final int REQ_PAY = 2;

    private FragmentActivity activity;
    private CashierCallback callback;
    private String tradeNo;
    private String payToken;
    private String cashierType;
    private Cashier cashier;
    private View content;
    private final List<CashierPayment> shownPayments = new ArrayList<>();

    @Override
    public <T extends FragmentActivity & CashierCallback & IRequestCallback> boolean start(T activity, Uri uri,
            String tradeNo, String payToken, String promotionId, String bankCode, String source) {
        this.activity = activity;
        this.callback = activity;
        this.tradeNo = tradeNo;
        this.payToken = payToken;
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            return false;
        }
        PayRetrofit.getInstance().create(CashierRequestService.class, this, REQ_DISPATCHER)
                .startDirectPay(tradeNo, payToken, promotionId, bankCode, source);
        return true;
    }

    /** The pay button: pays the trade with the chosen method. */
    public void pay() {
        CashierPayment payment = getSelectedPayment();
        if (payment == null) {
            return;
        }
        PayRetrofit.getInstance().create(CashierRequestService.class, this, REQ_PAY)
                .goPay(tradeNo, payToken, payment.getPayType());
    }

    public Cashier getCashier() {
        return cashier;
    }

    public CashierPayment getSelectedPayment() {
        if (content == null) {
            return null;
        }
        RadioGroup group = (RadioGroup) content.findViewById(R.id.cashier_pay_types);
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return index < 0 ? null : shownPayments.get(index);
    }

    private void show(Cashier cashier) {
        this.cashier = cashier;
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.cashier_container);
        container.removeAllViews();
        content = LayoutInflater.from(activity).inflate(R.layout.cashier__standard, container, false);
        container.addView(content);
        ((TextView) content.findViewById(R.id.cashier_order_name)).setText(cashier.getOrderName());
        ((TextView) content.findViewById(R.id.cashier_total_fee)).setText(activity.getString(R.string.cashier__total_fee,
                new BigDecimal(String.valueOf(cashier.getTotalFee())).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        OrderInfoViews.renderOrderInfo(activity, content, cashier.getOrderInfo());
        RadioGroup group = (RadioGroup) content.findViewById(R.id.cashier_pay_types);
        shownPayments.clear();
        int checked = View.NO_ID;
        if (cashier.getPaymentList() != null) {
            for (CashierPayment payment : cashier.getPaymentList()) {
                RadioButton button = new RadioButton(activity);
                button.setId(View.generateViewId());
                button.setText(payment.getName());
                button.setEnabled(payment.getStatus() == 0);
                group.addView(button);
                shownPayments.add(payment);
                if (button.isEnabled() && (checked == View.NO_ID || payment.isSelected())) {
                    checked = button.getId();
                }
            }
        }
        if (checked != View.NO_ID) {
            group.check(checked);
        }
        content.findViewById(R.id.cashier_pay_button).setOnClickListener(
                activity instanceof MTCashierActivity ? MTCashierClickListener.create((MTCashierActivity) activity) : null);
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        if (requestCode == REQ_DISPATCHER) {
            show((Cashier) data);
        } else if (requestCode == REQ_PAY) {
            CashierPayment payment = (CashierPayment) data;
            if (activity instanceof MTCashierActivity) {
                ((MTCashierActivity) activity).setPaying(true);
            }
            PaymentChannelManager.getInstance().startPay(activity, payment.getPayType(), payment.getUrl(), tradeNo, this);
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        callback.onMessage(e.getMessage());
    }

    @Override
    public void onRequestStart(int requestCode) {
        callback.onShowProgress();
    }

    @Override
    public void onRequestFinal(int requestCode) {
        callback.onHideProgress();
    }

    @Override
    public void onPayResult(String payType, int result, PayFailInfo failInfo) {
        if (activity instanceof MTCashierActivity) {
            ((MTCashierActivity) activity).setPaying(false);
        }
        if (result == PaymentChannelManager.PAY_RESULT_SUCCESS) {
            callback.onResult(payType, "success", tradeNo);
        } else if (result == PaymentChannelManager.PAY_RESULT_FAIL) {
            callback.onMessage(failInfo != null && !TextUtils.isEmpty(failInfo.getMessage())
                    ? failInfo.getMessage() : activity.getString(R.string.cashier__pay_not_done));
        }
    }

    @Override
    public PayBaseActivity.ProcessType getProcessType(int requestCode) {
        return PayBaseActivity.ProcessType.CASHIER;
    }

    @Override
    public String getOrderId() {
        return tradeNo;
    }

    @Override
    public void setCashierType(String cashierType) {
        this.cashierType = cashierType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            callback.onShowProgress();
        } else {
            callback.onHideProgress();
        }
    }
}
