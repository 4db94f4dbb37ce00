package com.meituan.android.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.meituan.android.pay.hellodialog.RealNameDialog;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.retrofit.PayRequestService;
import com.meituan.android.pay.utils.ExceptionHandler;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;

import java.util.HashMap;

/**
 * The pay SDK's page: hosts the pay steps' fragments and dialogs and ends the pay flow with the
 * result its steps give. A paid payment or a bound card finishes it with RESULT_OK; a cancelled
 * payment finishes it with RESULT_CANCELED, carrying the cancel message and code.
 */
public class PayActivity extends PayBaseActivity implements RealNameDialog.SubmitCallback, RetrofitCallback {
    public static final String KEY_PAY_MESSAGE = "pay_msg";
    public static final String KEY_PAY_CODE = "pay_code";
    private static final int REQUEST_REAL_NAME = 1;

    /** The payment is paid: the pay flow ends successfully. */
    public static void handlePaySuccess(Activity activity) {
        if (activity instanceof PayActivity) {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /** A card was bound within the pay flow: the flow ends successfully. */
    public static void handleBindCardSuccess(Activity activity) {
        if (activity instanceof PayActivity) {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    /** The user gave up the payment: the flow ends cancelled, with the message and code. */
    public static void cancelPay(Context context, String message, int code) {
        // A dialog's context wraps the page it shows on.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof PayActivity) {
            Activity activity = (Activity) context;
            Intent data = new Intent();
            data.putExtra(KEY_PAY_MESSAGE, message);
            data.putExtra(KEY_PAY_CODE, code);
            activity.setResult(RESULT_CANCELED, data);
            activity.finish();
        }
    }

    /** The user confirmed the real-name step: its answer goes to the step's submit URL. */
    @Override
    public void submit(String submitUrl, HashMap<String, String> params) {
        PayRetrofit.getInstance().create(PayRequestService.class, this, REQUEST_REAL_NAME)
                .submitRealName(submitUrl, params == null ? new HashMap<String, String>() : params);
    }

    @Override
    public void onRequestStart(int requestCode) {
        showProgress();
    }

    @Override
    public void onRequestSucc(int requestCode, Object data) {
        if (requestCode == REQUEST_REAL_NAME && data instanceof BankInfo && ((BankInfo) data).isPayed()) {
            handlePaySuccess(this);
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        ExceptionHandler.handleException(this, e, requestCode);
    }

    @Override
    public void onRequestFinal(int requestCode) {
        hideProgress();
    }
}
