/*
 * Screen that asks for an SMS code and then opens SetPasswordActivity. onCreate masks the phone
 * number into a hint and installs SmsVerifyFragment; sendSms and verifySms implement that
 * fragment's SmsVerifyListener. Each of those fires a PayAccountRetrofitService request tagged
 * with its own request code, and the RetrofitCallback methods branch on that code. A successful
 * verification passes the entered code and the scene on to SetPasswordActivity, and that
 * activity's result closes this screen.
 */
package com.meituan.android.payaccount.verifysms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.sms.SmsCallback;
import com.meituan.android.pay.sms.SmsVerifyFragment;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.password.PasswordErrorUtils;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 输入验证码页面
 */
public class VerifySMSActivity extends PayBaseActivity implements SmsVerifyFragment.SmsVerifyListener, RetrofitCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys read in onCreate: KEY_SCENE gives the int scene sent with both requests,
     * and KEY_PHONE gives the raw number that is shown masked in the hint.
     */
    public static final String KEY_SCENE = "scene";
    public static final String KEY_PHONE = "phone";
    // 验证码请求
    private static final int REQUEST_SEND_SMS = 1;
    // 设置密码
    private static final int REQUEST_SET_PASSWORD = 2;

    /**
     * Numbers shorter than this are not shown at all; longer ones are still masked at the same
     * positions.
     */
    private static final int PHONE_MIN_LENGTH = 11;
    // 从第几位开始不对外显示
    private static final int MASK_START_INDEX = 3;
    /**
     * Both mask bounds are inclusive, so positions 3 through 6, four characters, become asterisks.
     */
    private static final int MASK_END_INDEX = 6;

    /**
     * Read from the intent, then sent as a decimal string with both requests and passed on to
     * SetPasswordActivity.
     */
    private int scene;
    private String verifyCode;
    private SmsCallback verifyCallback;

    public VerifySMSActivity() {
        // Every method here starts with the same guard: if PatchProxy.isSupport finds a patch for
        // it through changeQuickRedirect, accessDispatch runs that patch and the original body is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e40ca9d53eb43221eb884175b003d0a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e40ca9d53eb43221eb884175b003d0a4", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "adcf6ce07b291d6f8c951d2660540d67", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "adcf6ce07b291d6f8c951d2660540d67", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payaccount_layout_content);
        getSupportActionBar().setTitle(R.string.paycommon__password_verify_sms_title);
        scene = getIntent().getIntExtra(KEY_SCENE, 101);
        String phone = getIntent().getStringExtra(KEY_PHONE);
        // maskPhone returns an empty string for a missing or too-short number, which selects the
        // generic payaccount__sms_hint text on the next line instead of the formatted message.
        phone = maskPhone(phone);
        String hint = !TextUtils.isEmpty(phone) ? getString(R.string.paycommon__verify_sms_code_top_message, phone) : getString(R.string.payaccount__sms_hint);
        // The fragment manager restores an existing fragment in R.id.content after recreation, so
        // a new SmsVerifyFragment is created only when the container is still empty.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            SmsVerifyFragment smsVerifyFragment = SmsVerifyFragment.newInstance(hint, null, REQUEST_SEND_SMS);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, smsVerifyFragment).commit();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                "c860bc31961a0949e29489eebc0ab4b7", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                    "c860bc31961a0949e29489eebc0ab4b7", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Only resultCode 1 is passed on to the caller; every
        // other code, including a cancel, finishes without setting a result.
        if (resultCode == 1) {
            setResult(1);
            finish();
        } else {
            finish();
        }
    }

    private String maskPhone(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false,
                "c70b7dbf9fc33707012c3b18b62c3b39", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false,
                    "c70b7dbf9fc33707012c3b18b62c3b39", new Class[]{String.class}, String.class);
        }
        // Both early exits return an empty string, never null, which onCreate treats as having no
        // number to show.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        if (phone.length() < PHONE_MIN_LENGTH) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Example: 12345678901 keeps 123, masks indices 3 to 6 and keeps 8901, giving 123****8901;
        // a 12-digit input keeps its extra trailing digit unmasked.
        for (int i = 0; i < phone.length(); i++) {

            if (i >= MASK_START_INDEX && i <= MASK_END_INDEX) {
                sb.append('*');
            } else {
                sb.append(phone.charAt(i));
            }
        }

        return sb.toString();
    }

    @Override
    public void onSuccess(int requestCode, Object bizData) {
        if (PatchProxy.isSupport(new Object[]{requestCode, bizData}, this, changeQuickRedirect, false,
                "033f7f71a42a5207bb7d0657691c800a", 4611686018427387904L,
                new Class[]{int.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, bizData}, this, changeQuickRedirect, false,
                    "033f7f71a42a5207bb7d0657691c800a", new Class[]{int.class, Object.class}, Void.TYPE);
            return;
        }
        // Only the verification response is handled here; a successful REQUEST_SEND_SMS response
        // needs nothing beyond the progress handling in onFinish.
        if (REQUEST_SET_PASSWORD == requestCode) {
            AnalyseUtils.logEvent("b_5l1mj89r", (Map) null);

            // The fragment's callback hears of success before the next screen opens, and is then
            // cleared so that stored callback is told at most once.
            if (verifyCallback != null) {
                verifyCallback.onSuccess();
                verifyCallback = null;
            }

            // For this request code bizData must be a PresetPasswordResponse; any other type
            // throws ClassCastException at this cast.
            PresetPasswordResponse data = (PresetPasswordResponse) bizData;
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("verifycode", verifyCode);
            intent.putExtra("type", 1);
            intent.putExtra("scene", scene);
            intent.putExtra("page_text", data);
            // Request code 0 is not checked on return; onActivityResult reacts to resultCode
            // alone.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onFailure(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false,
                "88900698066cc4d91229c65af3537153", 4611686018427387904L,
                new Class[]{int.class, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false,
                    "88900698066cc4d91229c65af3537153", new Class[]{int.class, Exception.class}, Void.TYPE);
            return;
        }
        // Send-SMS errors go straight to the shared password error handler, while verification
        // errors are first offered to the fragment's callback.
        switch (requestCode) {
            case REQUEST_SEND_SMS:
                PasswordErrorUtils.handleException(this, error);
                break;
            case REQUEST_SET_PASSWORD:
                if (verifyCallback != null) {
                    // A true result from handleError suppresses the generic PasswordErrorUtils
                    // handling; either way the callback is cleared afterwards, as in onSuccess.
                    boolean isConsumed = verifyCallback.handleError(error);
                    if (!isConsumed) {
                        PasswordErrorUtils.handleException(this, error);
                    }
                    verifyCallback = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false,
                "0f801e4b13ea92857c3122795ea1aefc", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false,
                    "0f801e4b13ea92857c3122795ea1aefc", new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (requestCode == REQUEST_SEND_SMS) {
            hideProgress();
        }
    }

    @Override
    public void onStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false,
                "70da6d11cff94a6d3afcd07ebf94fe8c", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false,
                    "70da6d11cff94a6d3afcd07ebf94fe8c", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Progress is shown here and hidden in onFinish only around the send-SMS request; the
        // verification request toggles no progress indicator from this activity.
        if (requestCode == REQUEST_SEND_SMS) {
            showProgress();
        }
    }

    @Override
    public void sendSms(boolean isSpeedCode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSpeedCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "f77a9b7cc37536f484926445c836259d", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSpeedCode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "f77a9b7cc37536f484926445c836259d", new Class[]{boolean.class},
                    Void.TYPE);
            return;
        }
        // The request carries only the scene as a decimal string. This activity is registered as
        // its callback, so onStart, onSuccess, onFailure and onFinish receive it under
        // REQUEST_SEND_SMS.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_SEND_SMS).sendSmsToSetPsw(scene + "");
    }

    @Override
    public void verifySms(String verifyCode, SmsCallback callback) {
        if (PatchProxy.isSupport(new Object[]{verifyCode, callback}, this, changeQuickRedirect, false,
                "214832fac735ba4c6bc29b5829cdf4c6", 4611686018427387904L,
                new Class[]{String.class, SmsCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifyCode, callback}, this, changeQuickRedirect, false,
                    "214832fac735ba4c6bc29b5829cdf4c6", new Class[]{String.class, SmsCallback.class}, Void.TYPE);
            return;
        }
        // Both fields must be set before the request is created, since onSuccess and onFailure
        // read them. A second call before the first response replaces the stored code and
        // callback.
        this.verifyCode = verifyCode;
        verifyCallback = callback;
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_SET_PASSWORD).verifySmsToSetPsw(verifyCode, scene + "");
    }
}
