/*
 * Runs the SMS-code step of a direct payment. onCreate reads the PayParams and phone from the
 * intent and shows an SmsVerifyFragment with a hint. The fragment calls back through
 * SmsVerifyListener, either asking the activity to send the SMS (request 0) or handing over the
 * entered code, which is put into the PayParams and submitted with startDirectPay (request 13).
 * Replies arrive through the RetrofitCallback methods, keyed by those codes. mSmsCallback is set
 * when a code is submitted and cleared after a success or after a failure that ends without a
 * dialog.
 */
package com.meituan.android.cashier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.cashier.model.params.PayParams;
import com.meituan.android.cashier.retrofit.CashierRequestService;
import com.meituan.android.cashier.retrofit.PayParamsConverter;
import com.meituan.android.pay.fragment.SmsCallback;
import com.meituan.android.pay.fragment.SmsVerifyFragment;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCVerifySMSActivity extends PayBaseActivity implements SmsVerifyFragment.SmsVerifyListener, RetrofitCallback {
    /**
     * These are the request codes given to RetrofitManager.create. The methods below use the
     * literals 0 and 13, so the constants and the literals must change together.
     */
    private static final int REQUEST_PAY = 13;
    private static final int REQUEST_SEND_SMS = 0;
    /**
     * Result code set only by confirmAndFinish, letting the caller tell that outcome apart from
     * success (-1) and from a plain finish.
     */
    public static final int RESULT_CLOSE = 342;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys: PAY_PARAMS_KEY is read in onCreate and written back on success, PHONE_KEY
     * fills the hint, and SMS_PAY_RESULT_KEY carries the PayResult back.
     */
    public static final String PAY_PARAMS_KEY = "pay_params";
    public static final String PHONE_KEY = "phone";
    public static final String SMS_PAY_RESULT_KEY = "sms_pay_result";
    /**
     * Comes from the launching intent. onSmsCodeInput writes into it without a null check, so the
     * intent must carry it.
     */
    private PayParams mPayParams;
    /**
     * Fragment callback for the pay request in flight. It is null before any code is submitted and
     * after its reply has been delivered.
     */
    private SmsCallback mSmsCallback;

    public MTCVerifySMSActivity() {
        // Like every method here, this first asks PatchProxy whether a redirect is registered on
        // changeQuickRedirect. If one is, accessDispatch runs instead and the rest of the method
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27295ed3289b31ff9d56e2b0e42450e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27295ed3289b31ff9d56e2b0e42450e8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String hint;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "5a3f03590db22336d6261babd8bf558e", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "5a3f03590db22336d6261babd8bf558e", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.cashier__layout_content);
        getSupportActionBar().setTitle(R.string.paycommon__password_verify_sms_title);
        this.mPayParams = (PayParams) getIntent().getSerializableExtra(PAY_PARAMS_KEY);
        String stringExtra = getIntent().getStringExtra(PHONE_KEY);
        // A non-empty phone number is formatted into cashier__sms_phone_num_hint. A null or empty
        // value falls back to cashier__sms_hint.
        if (!TextUtils.isEmpty(stringExtra)) {
            hint = getString(R.string.cashier__sms_phone_num_hint, new Object[]{stringExtra});
        } else {
            hint = getString(R.string.cashier__sms_hint);
        }
        // After a configuration change, the restored fragment is already in R.id.content, so a new
        // fragment is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            SmsVerifyFragment fragment = SmsVerifyFragment.newInstance(hint, null, 1);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onRequestStart(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "74c713e2526b32b858bcb6beabb347ed", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "74c713e2526b32b858bcb6beabb347ed", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 0) {
            // Progress is shown only for the SMS send request (0). The pay request (13) starts
            // with no progress indicator from this activity.
            showProgress();
        }
    }

    @Override
    public void onRequestFinish(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cf11187ed12728093620a4916b93d6bb", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cf11187ed12728093620a4916b93d6bb", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 0) {
            hideProgress();
        }
    }

    @Override
    public void onSendSms(boolean handled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(handled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a95064fdfefd389c954b926cb723709", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(handled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a95064fdfefd389c954b926cb723709", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!handled) {
            // The activity asks CashierRequestService for the SMS only when the fragment passes
            // false. With true, nothing is sent here.
            RetrofitManager.getInstance().create(CashierRequestService.class, this, 0).sendSMS();
        }
    }

    @Override
    public void onSmsCodeInput(String smsCode, SmsCallback smsCallback) {
        if (PatchProxy.isSupport(new Object[]{smsCode, smsCallback}, this, changeQuickRedirect, false, "7ff3aaf074d2422d90f3129862fcc71e", 4611686018427387904L, new Class[]{String.class, SmsCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsCode, smsCallback}, this, changeQuickRedirect, false, "7ff3aaf074d2422d90f3129862fcc71e", new Class[]{String.class, SmsCallback.class}, Void.TYPE);
            return;
        }
        // The payment is submitted with the SMS code and a cleared payPassword, so the request
        // carries the code and not a password. The reply returns under request code 13.
        this.mPayParams.smsCode = smsCode;
        this.mPayParams.payPassword = null;
        this.mSmsCallback = smsCallback;
        RetrofitManager.getInstance().create(CashierRequestService.class, this, 13).startDirectPay(PayParamsConverter.toRequestParams(this.mPayParams, PayUtils.getExtraInfo(this)), null, PayConfig.getInstance().getPayExtraParam());
    }

    @Override
    public void onRequestSuccess(int i, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "e19e10b394bed78c178895bed0c6c827", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, "e19e10b394bed78c178895bed0c6c827", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Only the pay request is handled here. A success for request 0 is ignored.
        switch (i) {
            case 13:
                // The callback is told once and dropped. Then the updated PayParams and the
                // PayResult cast from obj go back to the caller with RESULT_OK (-1), and the
                // activity finishes.
                if (this.mSmsCallback != null) {
                    this.mSmsCallback.onSuccess();
                    this.mSmsCallback = null;
                }
                Intent intent = new Intent();
                intent.putExtra(PAY_PARAMS_KEY, this.mPayParams);
                intent.putExtra(SMS_PAY_RESULT_KEY, (PayResult) obj);
                setResult(-1, intent);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestException(int i, Exception exc) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, "7db4b9114fc84c36853e5d4b67c0d5f0", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), exc}, this, changeQuickRedirect, false, "7db4b9114fc84c36853e5d4b67c0d5f0", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        switch (i) {
            case 0:
                // A failed SMS send goes straight to ErrorHandler, with MTCashierActivity.class.
                ErrorHandler.handle(this, exc, MTCashierActivity.class);
                return;
            case 13:
                // A pay failure with no pending callback is dropped. Otherwise the fragment gets
                // the first chance through handleException, and the PayException codes are checked
                // only if it returns false.
                if (this.mSmsCallback != null) {
                    if (!this.mSmsCallback.handleException(exc)) {
                        // Trace: code 118016 shows a dialog whose button calls cancelAndFinish,
                        // code 117003 shows one whose button calls confirmAndFinish, and anything
                        // else goes to ErrorHandler. The 118016 branch, like 117003, returns early
                        // and keeps mSmsCallback.
                        if (!(exc instanceof PayException) || ((PayException) exc).getCode() != 118016) {
                            if (!(exc instanceof PayException) || ((PayException) exc).getCode() != 117003) {
                                ErrorHandler.handle(this, exc, MTCashierActivity.class);
                            } else {
                                new DialogFactory.Builder(this).setMessage(exc.getMessage()).setSubMessage(((PayException) exc).getSubMessage()).setPositiveButton("知道了", this::confirmAndFinish).build().show();
                                // The callback is kept while the dialog is shown.
                                return;
                            }
                        } else {
                            new DialogFactory.Builder(this).setMessage(exc.getMessage()).setSubMessage(((PayException) exc).getSubMessage()).setPositiveButton("知道了", this::cancelAndFinish).build().show();
                            return;
                        }
                    }
                    this.mSmsCallback = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Closes the screen without setting a result, so the caller receives whatever result was last
     * set, which is RESULT_CANCELED by default.
     */
    private void cancelAndFinish(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "598badc2bf22a1484bdabce991a72a24", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "598badc2bf22a1484bdabce991a72a24", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        finish();
    }

    /**
     * Dismisses the dialog, then reports RESULT_CLOSE (342) with an empty intent before finishing.
     * This is the only path that returns that code.
     */
    private void confirmAndFinish(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "3e72c6205c0fbb0ec2c9296f45ffb3d7", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "3e72c6205c0fbb0ec2c9296f45ffb3d7", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        setResult(RESULT_CLOSE, new Intent());
        finish();
    }
}
