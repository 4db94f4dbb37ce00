package com.meituan.android.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.hellodialog.RealNameDialog;
import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.AlertPage;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.retrofit.PayRequestService;
import com.meituan.android.pay.utils.ExceptionHandler;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;

import java.util.HashMap;
import java.util.List;

/**
 * The pay SDK's page: hosts the pay steps' fragments and dialogs and ends the pay flow with the
 * result its steps give. A paid payment or a bound card finishes it with RESULT_OK; a cancelled
 * payment finishes it with RESULT_CANCELED, carrying the cancel message and code.
 */
public class PayActivity extends PayBaseActivity implements RealNameDialog.SubmitCallback, RetrofitCallback {
    public static final String KEY_PAY_MESSAGE = "pay_msg";
    public static final String KEY_PAY_CODE = "pay_code";
    private static final int REQUEST_REAL_NAME = 1;
    private static final int REQUEST_BANK_SUBMIT = 2;
    /** The code a payment the user gave up ends with. */
    public static final int CODE_CANCEL = -11013;

    /** The page's close view: the user gives the payment up. */
    public static void handleViewClick(PayActivity activity, View view) {
        cancelPay(activity, activity.getString(R.string.mpay__cancel_msg3), CODE_CANCEL);
    }

    /** A dialog's leave button: the dialog closes and the payment is given up. */
    public static void handleActivityDialogClick(PayActivity activity, Dialog dialog) {
        dialog.dismiss();
        cancelPay(activity, activity.getString(R.string.mpay__cancel_msg3), CODE_CANCEL);
    }

    /** A dialog's stay button: the dialog closes and the page stays. */
    public static void handleActivityDismiss(PayActivity activity, Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * The server's alert was acknowledged: where the payment list still has a bound card or the
     * balance that can pay, the page stays for the user to pick it; otherwise the payment ends
     * cancelled with the alert's message.
     */
    public static void handleAlertDialogClick(PayActivity activity, AlertPage alertPage, MtPaymentListPage paymentListPage, Dialog dialog) {
        dialog.dismiss();
        if (paymentListPage != null && paymentListPage.getUsableBindBankOrBalance() != null) {
            return;
        }
        String message = alertPage != null && !TextUtils.isEmpty(alertPage.getMessage()) ? alertPage.getMessage() : activity.getString(R.string.mpay__cancel_msg3);
        cancelPay(activity, message, CODE_CANCEL);
    }

    /** The bank step's confirm button: its parameters go to the step's submit URL. */
    public static void handleBankDialogClick(PayActivity activity, BankInfo bankInfo, HashMap params, Dialog dialog) {
        dialog.dismiss();
        if (bankInfo == null || TextUtils.isEmpty(bankInfo.getSubmitUrl())) {
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                fields.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        PayRetrofit.getInstance().create(PayRequestService.class, activity, REQUEST_BANK_SUBMIT)
                .submitPay(bankInfo.getSubmitUrl(), fields);
    }

    /**
     * A list dialog was answered: with nothing left in the list to choose, the payment ends
     * cancelled; otherwise the page stays (the list dialog closes itself).
     */
    public static void handleListDialogResult(PayActivity activity, List list, Dialog dialog) {
        if (list == null || list.isEmpty()) {
            cancelPay(activity, activity.getString(R.string.mpay__cancel_msg3), CODE_CANCEL);
        }
    }

    /** An entry of the list was chosen: the payment goes on when the list holds one that can pay. */
    public static void handleListSelect(PayActivity activity, List list, Dialog dialog) {
        if (list != null) {
            for (Object item : list) {
                if (item instanceof Payment && !((Payment) item).isInUnnormalState()) {
                    return;
                }
            }
        }
        cancelPay(activity, activity.getString(R.string.mpay__cancel_msg3), CODE_CANCEL);
    }

    /** A titled dialog's leave button: the payment ends cancelled with the dialog's title as the message. */
    public static void handleTitledDialogClick(PayActivity activity, String title, Dialog dialog) {
        dialog.dismiss();
        cancelPay(activity, TextUtils.isEmpty(title) ? activity.getString(R.string.mpay__cancel_msg3) : title, CODE_CANCEL);
    }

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
        if ((requestCode == REQUEST_REAL_NAME || requestCode == REQUEST_BANK_SUBMIT) && data instanceof BankInfo && ((BankInfo) data).isPayed()) {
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
