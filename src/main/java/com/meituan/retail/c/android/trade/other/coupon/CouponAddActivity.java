package com.meituan.retail.c.android.trade.other.coupon;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.b.CouponService;
import com.meituan.retail.c.android.trade.b.ServiceLocator;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.core.android.trade.R;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The coupon list's convert page: the user types a redeem code and exchanges it for the coupons it
 * stands for; they join the user's coupons and the page closes. A code the backend refuses (unknown
 * or spent) shows the backend's message.
 */
public class CouponAddActivity extends BaseActivity {
    private EditText codeView;
    private TextView errorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_coupon_add);
        codeView = (EditText) findViewById(R.id.cet_coupon_code);
        errorView = (TextView) findViewById(R.id.tv_coupon_error);
        findViewById(R.id.tv_coupon_convert).setOnClickListener(v -> convert());
    }

    @Override
    public void configureActionBar(ActionBarConfig actionBarConfig) {
        actionBarConfig.setTitle(R.string.trade_convert_coupon_text).setBackEnabled(true);
    }

    private void convert() {
        String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            errorView.setText(R.string.trade_coupon_code_empty);
            return;
        }
        ServiceLocator.getInstance().create(CouponService.class)
                .exchangeRedeemCode(code).<ResponseEntity<UserCoupon, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RequestCallback<UserCoupon, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable UserCoupon coupon) {
                        int count = coupon == null ? 0 : coupon.getCoupons().size();
                        Toast.makeText(CouponAddActivity.this, getString(R.string.trade_coupon_added, count), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        errorView.setText(error.getErrorMessage());
                    }
                });
    }
}
