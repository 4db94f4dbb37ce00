package com.meituan.android.wallet.balance;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.wallet.balance.bean.BalancePage;
import com.meituan.android.wallet.retrofit.WalletRequestService;

/**
 * The balance page, which the deposit and withdraw pages return to: loads the user's balance from
 * the pay server and shows the amount and the page's foot text; it loads again each time it is
 * shown.
 */
public class BalanceActivity extends PayBaseActivity implements RetrofitCallback {
    private static final int REQUEST_BALANCE = 1;
    private TextView amountView;
    private TextView bottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        amountView = new TextView(this);
        bottomView = new TextView(this);
        page.addView(amountView);
        page.addView(bottomView);
        setContentView(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RetrofitManager.getInstance().create(WalletRequestService.class, this, REQUEST_BALANCE).getBalancePage();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        BalancePage balance = (BalancePage) data;
        amountView.setText(balance.getAmount());
        bottomView.setText(balance.getBottomText());
    }
}
