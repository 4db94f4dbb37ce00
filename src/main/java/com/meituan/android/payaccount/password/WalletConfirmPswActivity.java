/*
 * Asks for the payment password and, based on an integer scene read from the launching intent,
 * sends it to one of four services: verify for a password change (1), verify for password-free
 * payment setup (2), open fingerprint payment (3) or unbind a bank card (4). onCreate reads the
 * scene and its extra, then shows a VerifyPasswordFragment. That fragment calls onPasswordInput,
 * which starts a request whose request code later routes the reply to onRequestSucc or
 * onRequestException. For fingerprint type 2, a device fingerprint check runs next, and its
 * outcome returns through onActivityResult and a second request. Every method first asks
 * PatchProxy whether to hand the call to accessDispatch instead of running its own body.
 */
package com.meituan.android.payaccount.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.payaccount.password.bean.UnbindBankCardResponse;
import com.meituan.android.payaccount.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.payaccount.paymanager.activity.SetNoPassPayActivity;
import com.meituan.android.payaccount.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.loading.LoadingText;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.fingerprint.bean.OpenSoterFingerprintData;
import com.meituan.android.paybase.fingerprint.bean.SoterVerifyInfo;
import com.meituan.android.paybase.fingerprint.soter.log.LogErrorAction;
import com.meituan.android.paybase.fingerprint.status.FingerprintPayStatus;
import com.meituan.android.paybase.password.PasswordErrorUtils;
import com.meituan.android.paybase.password.verifypassword.PasswordErrorHandler;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.password.verifypassword.PasswordVerifyListener;
import com.meituan.android.paybase.password.verifypassword.VerifyPasswordFragment;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.PayUtils;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.fingerprint.VerifyFingerprintActivity;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Serves as both the password fragment's listener and the callback for every request it starts, so
 * each reply is told apart only by the request code given to RetrofitManager.create.
 */
public class WalletConfirmPswActivity extends PayBaseActivity implements PasswordVerifyListener, RetrofitCallback {
    public static final String PAGE_TIP_KEY = "page_tip";
    public static final String BANKCARD_ID_KEY = "bankcard_id";
    public static final String FINGERPRINT_PAY_RESULT_KEY = "fingerprint_pay_result";
    public static final String FINGER_TYPE_KEY = "finger_type";
    /**
     * Result codes returned to the caller; the setResult calls below pass the literals 1 and 2,
     * which equal these constants.
     */
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_SUCCESS = 1;
    /**
     * Codes 3 and 20 are activity request codes that come back in onActivityResult, while 10, 11,
     * 19, 345 and 346 are network request codes that come back in the RetrofitCallback methods.
     */
    private static final int REQUEST_FINGERPRINT_VERIFY = 3;
    private static final int REQUEST_MODIFY_PASSWORD = 19;
    private static final int REQUEST_NO_PASS_PAY = 11;
    private static final int REQUEST_OPEN_FINGERPRINT_PAY = 345;
    private static final int REQUEST_SOTER_VERIFY = 346;
    private static final int REQUEST_UNBIND_BANK_CARD = 10;
    private static final int REQUEST_WEB_PAGE = 20;
    private static final String TAG = "WalletConfirmPswActivity";
    /**
     * Passed to every PatchProxy check; whenever isSupport returns true, the method's own body is
     * skipped and accessDispatch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only in scene 4; it is -1 when the intent has no "bankcard_id" extra.
     */
    private int bankCardId;
    /**
     * Handler from the most recent onPasswordInput call; it stays null until the user has entered
     * a password once.
     */
    private PasswordErrorHandler errorHandler;
    /**
     * Read only in scene 3, defaulting to 0; the value 2 selects the extra device-verification
     * path after the password succeeds.
     */
    private int fingerprintType;
    /**
     * Unbind message kept from the response so it can still be shown after the web page launched
     * for REQUEST_WEB_PAGE returns.
     */
    private String message;
    /**
     * Set in scene 1 when the password is sent, then forwarded to SetPasswordActivity as
     * "modifypassword" once verification succeeds.
     */
    private String oldPassword;
    /**
     * Read only in scene 2; passed on to SetNoPassPayActivity and also reported under "scene" in
     * getPageProperties.
     */
    private String sceneForTransmission;
    /**
     * Chosen from the "scene" intent extra, -1 when absent; it decides both which extra is read in
     * onCreate and which request onPasswordInput sends.
     */
    private int scene;

    public WalletConfirmPswActivity() {
        // The constructor does nothing of its own; it only forwards to accessDispatch when
        // isSupport is true.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9305dadfbdce69e71c4137f026c5684", 4611686018427387904L, new Class[0], Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9305dadfbdce69e71c4137f026c5684", new Class[0], Void.TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5553dd6c91882205fc298cbb532ed55d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payaccount_layout_content);
            getSupportActionBar().setTitle(getString(R.string.paycommon__password_title1));
            // Null when the caller passed no "page_tip" extra; it is handed to the fragment
            // unchanged.
            PasswordPageText pageText = (PasswordPageText) getIntent().getSerializableExtra("page_tip");
            this.scene = getIntent().getIntExtra("scene", -1);
            switch (this.scene) {
                case 1:
                    break;
                case 2:
                    this.sceneForTransmission = getIntent().getStringExtra("sceneForTransmission");
                    break;
                case 3:
                    this.fingerprintType = getIntent().getIntExtra(FINGER_TYPE_KEY, 0);
                    break;
                case 4:
                    this.bankCardId = getIntent().getIntExtra("bankcard_id", -1);
                    break;
                // Any scene other than 1 to 4 has no request to send, so the page is closed.
                default:
                    finish();
                    break;
            }
            // The fragment also receives the scene, and replace() ensures only one password
            // fragment occupies R.id.content.
            VerifyPasswordFragment fragment = VerifyPasswordFragment.newInstance(pageText, this.scene);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5553dd6c91882205fc298cbb532ed55d", new Class[]{Bundle.class}, Void.TYPE);
    }

    @Override
    public void onRequestSucc(int requestCode, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), obj}, this, changeQuickRedirect, false, "400008383dfa7d41ad64fdfd6f91028f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), obj}, this, changeQuickRedirect, false, "400008383dfa7d41ad64fdfd6f91028f", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            Intent intent;
            // Each branch casts obj to the response type of the request that was started with the
            // same code, so a code must always be paired with its matching service call.
            switch (requestCode) {
                case REQUEST_UNBIND_BANK_CARD /*10*/:
                    AnalyseUtils.logBid("b_1o3ctpym", null);
                    UnbindBankCardResponse unbindBankCardResponse = (UnbindBankCardResponse) obj;
                    this.message = unbindBankCardResponse.getMessage();
                    // When the response carries a URL, the toast and bank card list are deferred
                    // until the web page returns in onActivityResult; otherwise they happen at
                    // once.
                    if (!TextUtils.isEmpty(unbindBankCardResponse.getUrl())) {
                        UrlNavigator.openForResult(this, unbindBankCardResponse.getUrl(), REQUEST_WEB_PAGE);
                        return;
                    } else {
                        ToastUtils.showToast(this, this.message, ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                        openBankCardList();
                        return;
                    }
                // Hides the progress view explicitly before finishing, then hands the identify
                // response and sceneForTransmission to the next screen.
                case REQUEST_NO_PASS_PAY /*11*/:
                    AnalyseUtils.logBid("b_1o3ctpym", null);
                    intent = new Intent(this, SetNoPassPayActivity.class);
                    intent.putExtra("sceneForTransmission", this.sceneForTransmission);
                    intent.putExtra("data", (WalletNoPswPayIdentifyResponse) obj);
                    startActivity(intent);
                    AnalyseUtils.logBid("b_6pfgqlbw", null);
                    hideProgress();
                    finish();
                    return;
                // The next screen gets type 2 plus the old password captured in onPasswordInput,
                // and this page finishes so back navigation skips it.
                case REQUEST_MODIFY_PASSWORD /*19*/:
                    AnalyseUtils.logBid("b_1o3ctpym", null);
                    PresetPasswordResponse responseResult = (PresetPasswordResponse) obj;
                    intent = new Intent(this, SetPasswordActivity.class);
                    intent.putExtra("page_text", responseResult);
                    intent.putExtra("modifypassword", this.oldPassword);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                    return;
                case REQUEST_OPEN_FINGERPRINT_PAY /*345*/:
                    AnalyseUtils.logBid("b_1o3ctpym", null);
                    WalletOperateFingerprintPayResponse walletOperateFingerprintPayResponse = (WalletOperateFingerprintPayResponse) obj;
                    // For fingerprint type 2 the page stays open: the server challenge goes to
                    // VerifyFingerprintActivity, and the flow resumes in onActivityResult under
                    // REQUEST_FINGERPRINT_VERIFY.
                    if (this.fingerprintType == 2) {
                        VerifyFingerprintActivity.startForResult(this, new OpenSoterFingerprintData("", walletOperateFingerprintPayResponse.getChallenge(), "", null), REQUEST_FINGERPRINT_VERIFY);
                        hideProgress();
                        return;
                    }
                    AnalyseUtils.logEvent(TAG, "onRequestSucc", "open_fingerprintPay_success", String.valueOf(this.fingerprintType));
                    intent = new Intent();
                    intent.putExtra(FINGERPRINT_PAY_RESULT_KEY, walletOperateFingerprintPayResponse.getMessage());
                    // On success, the stored fingerprint status for the current user id is cleared
                    // first and then marked opened, so it ends in the opened state; on failure,
                    // only result 2 is returned. Both paths carry the server message.
                    if (walletOperateFingerprintPayResponse.isSuccess()) {
                        setResult(1, intent);
                        String uid = PayConfig.getInstance().getUserId();
                        FingerprintPayStatus.clear(uid);
                        FingerprintPayStatus.markOpened(uid);
                    } else {
                        setResult(2, intent);
                    }
                    hideProgress();
                    finish();
                    return;
                // Final step of the type 2 path; the page message goes back to the caller whether
                // opening succeeded or not, and a failure also logs the verify status.
                case REQUEST_SOTER_VERIFY /*346*/:
                    SoterVerifyInfo verifyInfo = (SoterVerifyInfo) obj;
                    intent = new Intent();
                    intent.putExtra(FINGERPRINT_PAY_RESULT_KEY, verifyInfo.getPageMessage());
                    if (verifyInfo.isOpenFingerprintPaySuccess()) {
                        AnalyseUtils.logEvent(TAG, "onRequestSucc", "open_fingerprintPay_success", String.valueOf(this.fingerprintType));
                        setResult(1, intent);
                    } else {
                        LogErrorAction.logVerifyStatus(this, "", verifyInfo.getSoterVerifyStatus());
                        AnalyseUtils.logEvent(TAG, "onRequestSucc", "open_fingerprintPay_fail", String.valueOf(this.fingerprintType));
                        setResult(2, intent);
                    }
                    finish();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "9dcd097cad21fdae99d7ba215469476e", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, "9dcd097cad21fdae99d7ba215469476e", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Password-related requests let the fragment's handler try first, and
            // PasswordErrorUtils runs only when there is no handler or it returns false.
            switch (requestCode) {
                case REQUEST_UNBIND_BANK_CARD /*10*/:
                case REQUEST_NO_PASS_PAY /*11*/:
                case REQUEST_MODIFY_PASSWORD /*19*/:
                case REQUEST_OPEN_FINGERPRINT_PAY /*345*/:
                    // The password page gets the first chance to handle the error
                    if (this.errorHandler == null || !this.errorHandler.handleError(e)) {
                        PasswordErrorUtils.handleException(this, e);
                        return;
                    }
                    return;
                // A failed device-verification request ends the flow with the generic fingerprint
                // failure result rather than the password error handling.
                case REQUEST_SOTER_VERIFY /*346*/:
                    AnalyseUtils.logEvent(TAG, "onRequestException", "open_fingerprintPay_fail", String.valueOf(this.fingerprintType));
                    LogErrorAction.logRequestException(this, "");
                    finishWithFingerprintFailure();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "859f1e83cea7a0ed0a85206e17ea42c9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "859f1e83cea7a0ed0a85206e17ea42c9", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Pairs with onRequestStart, so the loading view is hidden after every request,
            // whether it succeeded or failed.
            hideProgress();
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "4703d02dc4d456ef8436ce938d6fc36a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, "4703d02dc4d456ef8436ce938d6fc36a", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Shown for every request this page starts, including the second fingerprint request
            // sent from onActivityResult.
            showProgress(LoadingText.getDefaultText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1191e8086ca86c1fed3056b776709fdb", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            super.onActivityResult(requestCode, resultCode, data);
            // The fingerprint screen's outcome is accepted only when resultCode is RESULT_CANCELED
            // and data is present; any other combination finishes with failure.
            if (requestCode == REQUEST_FINGERPRINT_VERIFY) {
                if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    AnalyseUtils.logEvent(TAG, "onActivityResult", "open_fingerprintPay", String.valueOf(this.fingerprintType));
                    HashMap<String, Object> verifyParam = (HashMap) data.getSerializableExtra("verifyResult");
                    // Sends the "verifyResult" map from the fingerprint screen together with the
                    // configured fingerprint parameter; the reply arrives under
                    // REQUEST_SOTER_VERIFY.
                    RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_SOTER_VERIFY).verifySoterInfo(verifyParam, PayConfig.getInstance().getFingerprintParam());
                    return;
                } else {
                    AnalyseUtils.logEvent(TAG, "onActivityResult", "open_fingerprintPay_fail", String.valueOf(this.fingerprintType));
                    finishWithFingerprintFailure();
                    return;
                }
            } else if (requestCode == REQUEST_WEB_PAGE) {
                ToastUtils.showToast(this, this.message, ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                openBankCardList();
                return;
            } else {
                return;
            }
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1191e8086ca86c1fed3056b776709fdb", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
    }

    @Override
    public void onPasswordInput(String password, PasswordErrorHandler errorHandler) {
        if (PatchProxy.isSupport(new Object[]{password, errorHandler}, this, changeQuickRedirect, false, "e3cf694c35e5c9d21dcd356a607064d3", 4611686018427387904L, new Class[]{String.class, PasswordErrorHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{password, errorHandler}, this, changeQuickRedirect, false, "e3cf694c35e5c9d21dcd356a607064d3", new Class[]{String.class, PasswordErrorHandler.class}, Void.TYPE);
            return;
        }
        // Stored before the request is sent so that onRequestException can reach the same
        // fragment's handler.
        this.errorHandler = errorHandler;
        switch (this.scene) {
            case 1:
                // oldPassword is assigned right after the request is started but before any reply
                // arrives, so it is ready when REQUEST_MODIFY_PASSWORD succeeds.
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_MODIFY_PASSWORD).verifyPswToModifyPsw(password, "101");
                this.oldPassword = password;
                return;
            case 2:
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_NO_PASS_PAY).verifyPswToSetNoPassPay(password, PayUtils.getClientInfo(this));
                return;
            case 3:
                // The fingerprint type is sent as text, for example 2 becomes "2".
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_OPEN_FINGERPRINT_PAY).verifyPswToOpenFingerprintPay(password, this.fingerprintType + "", PayConfig.getInstance().getFingerprintParam());
                return;
            case 4:
                // The card id is sent as text; if the extra was missing, this sends "-1".
                RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_UNBIND_BANK_CARD).unbindBankCard(this.bankCardId + "", password, "104");
                return;
            // An unknown scene sends nothing, so no callback ever fires.
            default:
                return;
        }
    }

    /**
     * Shared failure exit for the fingerprint path: it returns result 2 with the localized "open
     * fingerprint failed" text under FINGERPRINT_PAY_RESULT_KEY.
     */
    private void finishWithFingerprintFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85a875231b2523fc3f81b0c4023e3671", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85a875231b2523fc3f81b0c4023e3671", new Class[0], Void.TYPE);
            return;
        }
        Intent i = new Intent();
        i.putExtra(FINGERPRINT_PAY_RESULT_KEY, getString(R.string.paycommon__open_fingerprint_fail));
        setResult(2, i);
        finish();
    }

    @Override
    public HashMap<String, Object> getPageProperties() {
        HashMap hashMap;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "deca917616694722f1925a61e56240ec", 4611686018427387904L, new Class[0], HashMap.class)) {
            hashMap = (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "deca917616694722f1925a61e56240ec", new Class[0], HashMap.class);
        } else {
            // Adds "scene" only when sceneForTransmission is non-empty, which can happen only in
            // scene 2.
            hashMap = super.getPageProperties();
            if (!TextUtils.isEmpty(this.sceneForTransmission)) {
                hashMap.put("scene", this.sceneForTransmission);
            }
        }
        return hashMap;
    }

    private void openBankCardList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eaf062c74d2538fc4e4838187ff23cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1eaf062c74d2538fc4e4838187ff23cf", new Class[0], Void.TYPE);
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TOP means that if the bank card list is already in the task, the
        // activities above it, including this one, are removed rather than a second copy being
        // stacked.
        Intent intent = new Intent(this, BankCardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
