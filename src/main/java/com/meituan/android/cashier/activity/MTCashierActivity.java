package com.meituan.android.cashier.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.StandardCashier;
import com.meituan.android.cashier.common.CashierCallback;
import com.meituan.android.cashier.common.CashierRouter;
import com.meituan.android.cashier.common.ICashier;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.IRequestCallback;
import com.meituan.android.paycommon.lib.coupon.model.Promotion;

/**
 * The cashier screen the app opens with meituanpayment://cashier/launch?trade_number=..&pay_token=..
 * (for result): it picks the cashier for the trade (CashierRouter), hosts it, and gives the caller
 * RESULT_OK with result 1 once the trade is paid; leaving it unpaid gives RESULT_CANCELED.
 */
public class MTCashierActivity extends PayBaseActivity implements CashierCallback, IRequestCallback {
    public static final String RESULT_EXTRA = "result";
    public static final int RESULT_PAID = 1;

    private final CashierRouter cashierRouter = new CashierRouter();
    private String tradeNo;
    private boolean paying;
    private Promotion promotion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier__activity);
        findViewById(R.id.cashier_close).setOnClickListener(MTCashierSecondaryClickListener.create(this));
        Uri uri = getIntent().getData();
        tradeNo = uri == null ? null : uri.getQueryParameter("trade_number");
        String payToken = uri == null ? null : uri.getQueryParameter("pay_token");
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            onMessage(getString(R.string.cashier__no_trade));
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        cashierRouter.setParams(uri, tradeNo, payToken, uri.getQueryParameter("promotion_id"),
                uri.getQueryParameter("bank_code"), uri.getQueryParameter("source"));
        cashierRouter.selectCashier(this);
        ICashier cashier = cashierRouter.getCurrentCashier();
        if (cashier != null) {
            cashier.onCreate(savedInstanceState);
        }
    }

    /** The pay button of the hosted cashier. */
    public static void handleClick(MTCashierActivity activity, View view) {
        ICashier cashier = activity.cashierRouter.getCurrentCashier();
        if (view.getId() == R.id.cashier_pay_button && !activity.paying && cashier instanceof StandardCashier) {
            ((StandardCashier) cashier).pay();
        }
    }

    /** The close button: leaves the cashier as back does. */
    public static void handleSecondaryClick(MTCashierActivity activity, View view) {
        if (view.getId() == R.id.cashier_close) {
            activity.onBackPressed();
        }
    }

    public ICashier getCurrentCashier() {
        return cashierRouter.getCurrentCashier();
    }

    /** Set while a channel pays; the pay button does nothing meanwhile. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public boolean isPaying() {
        return paying;
    }

    @Override
    public void onMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public void onResult(String payType, String result, String tradeNo) {
        if ("success".equals(result)) {
            Intent data = new Intent();
            data.putExtra(RESULT_EXTRA, RESULT_PAID);
            data.putExtra("pay_type", payType);
            data.putExtra("trade_number", tradeNo);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPromotionSelected(Promotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void onShowProgress() {
        showProgress();
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ICashier cashier = cashierRouter.getCurrentCashier();
        if (cashier != null) {
            cashier.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ICashier cashier = cashierRouter.getCurrentCashier();
        if (cashier != null) {
            cashier.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ICashier cashier = cashierRouter.getCurrentCashier();
        if (cashier != null) {
            cashier.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ICashier cashier = cashierRouter.getCurrentCashier();
        if (cashier != null) {
            cashier.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        ICashier cashier = cashierRouter.getCurrentCashier();
        if (cashier != null && cashier.onBackPressed()) {
            return;
        }
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
