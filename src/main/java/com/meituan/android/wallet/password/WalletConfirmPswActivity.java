/*
 * Asks the user for the wallet payment password before one of four operations, chosen in onCreate
 * from the launch intent: password change, turning on no-password payment, turning on fingerprint
 * payment, or unbinding a bank card. Except in fingerprint mode, where the tips come in the
 * intent, onCreate requests page tips, and showPasswordPage then builds a VerifyPasswordFragment
 * for the matching mode. When the fragment calls verifyPassword, verifyMode decides which
 * verification request is sent. Each reply or error returns through onRequestSuccess or
 * onRequestException, keyed by the integer tag given to RetrofitFactory.create. The outcome either
 * starts the next screen or, in fingerprint flows, finishes with result 1 or 2 and a message under
 * fingerprint_pay_result.
 */
package com.meituan.android.wallet.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.fingerprint.VerifyFingerprintActivity;
import com.meituan.android.pay.model.bean.OpenSoterFingerprintData;
import com.meituan.android.pay.model.bean.SoterVerifyInfo;
import com.meituan.android.pay.soter.status.SoterStatus;
import com.meituan.android.pay.util.WebUtils;
import com.meituan.android.pay.widget.GuideDialogBuilder;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.paypassword.PayExceptionHandler;
import com.meituan.android.paycommon.lib.paypassword.setpassword.PresetPasswordResponse;
import com.meituan.android.paycommon.lib.paypassword.setpassword.SetPasswordActivity;
import com.meituan.android.paycommon.lib.paypassword.verifypassword.PasswordPageText;
import com.meituan.android.paycommon.lib.paypassword.verifypassword.PasswordVerifier;
import com.meituan.android.paycommon.lib.paypassword.verifypassword.VerifyPasswordFragment;
import com.meituan.android.paycommon.lib.retrofit.RetrofitFactory;
import com.meituan.android.paycommon.lib.utils.DeviceUtils;
import com.meituan.android.paycommon.lib.utils.LoadingUtils;
import com.meituan.android.resources.R;
import com.meituan.android.wallet.bankcard.append.bean.GenUrlResponse;
import com.meituan.android.wallet.bankcard.bankcardlist.BankCardListActivity;
import com.meituan.android.wallet.password.bean.WalletIsFingerprintPayAllowedResponse;
import com.meituan.android.wallet.password.bean.WalletNoPswPayIdentifyResponse;
import com.meituan.android.wallet.password.bean.WalletUnBindBankCardIdentifyResponse;
import com.meituan.android.wallet.paymanager.SetNoPassPayActivity;
import com.meituan.android.wallet.paymanager.bean.WalletOperateFingerprintPayResponse;
import com.meituan.android.wallet.retrofit.WalletRequestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Acts both as the network callback for every request it starts, passing this to
 * RetrofitFactory.create, and as the listener of the password fragment, so the two paths share
 * state only through the fields below.
 */
public class WalletConfirmPswActivity extends PayBaseActivity implements RequestCallback, VerifyPasswordFragment.PasswordListener {
    /**
     * Every method checks this first. When it is null, or PatchProxy reports no support for the
     * call, the method's own body runs; otherwise the arguments go to
     * PatchProxy.accessDispatchVoid and the body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds -1 when the intent has no bankcard extra. Any other value selects unbind mode 4 and is
     * sent as a string in verifyPassword.
     */
    private int bankCardId;
    /**
     * Read from finger_type, default 0. The value 2 sends a successful open request on to
     * fingerprint verification; other values finish at once. It is logged as a string with every
     * fingerprint event.
     */
    private int fingerType;
    /**
     * Set by the tag 11 reply and reused when the bind-card URL arrives, which copies it into this
     * activity's own intent for jumpToSetNoPassPay.
     */
    private WalletNoPswPayIdentifyResponse identifyResponse;
    /**
     * The password entered in mode 1, passed to SetPasswordActivity once tag 19 succeeds.
     */
    private String modifyPassword;
    /**
     * Page tips from the tag 0, 23 or 32 reply. It is null until then or after such a request
     * fails, and showPasswordPage draws nothing while it is null.
     */
    private PasswordPageText pageText;
    /**
     * Kept from the last verifyPassword call so onRequestException can let it handle errors from
     * the verification requests first.
     */
    private PasswordVerifier passwordVerifier;
    /**
     * 1 is modify password, 2 no-password payment, 3 fingerprint payment and 4 unbind card;
     * onCreate sets it once.
     */
    private int verifyMode;

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate runs only on the local path; when the call is dispatched, the whole
        // method returns here.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 550)) {
            super.onCreate(bundle);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, patchRedirect, false, 550);
            return;
        }
        setContentView(R.layout.cashier__layout_content);
        g().a(getString(R.string.paycommon__password_title1));
        // May be absent. Its presence, checked after modify_password, selects fingerprint mode.
        WalletIsFingerprintPayAllowedResponse walletIsFingerprintPayAllowedResponse = (WalletIsFingerprintPayAllowedResponse) getIntent().getSerializableExtra("fingerprintdata");
        this.fingerType = getIntent().getIntExtra("finger_type", 0);
        this.bankCardId = getIntent().getIntExtra("bankcard", -1);
        // The order of checks sets priority: modify_password beats fingerprint data, which beats a
        // bank card id, and no extra at all means no-password payment mode.
        if (getIntent().getBooleanExtra("modify_password", false)) {
            this.verifyMode = 1;
            // Tag 23 routes the tip reply to the default branch of onRequestSuccess and later to
            // showPasswordPage case 23, which builds fragment mode 1.
            RetrofitFactory.getInstance().create(WalletRequestService.class, this, 23).getPreModifyPasswordPageTip();
        } else if (walletIsFingerprintPayAllowedResponse != null) {
            this.verifyMode = 3;
            // Fingerprint mode sends no tip request. The tips come from the intent, and the
            // fragment is shown at once with mode 3.
            PasswordPageText passwordPageText = new PasswordPageText();
            passwordPageText.setPageTip(walletIsFingerprintPayAllowedResponse.getPageTip());
            passwordPageText.setSubPageTip(walletIsFingerprintPayAllowedResponse.getSubPageTip());
            VerifyPasswordFragment fingerprintFragment = VerifyPasswordFragment.newInstance(passwordPageText, 3);
            e().a().b(R.id.content, fingerprintFragment).d();
        } else if (bankCardId != -1) {
            verifyMode = 4;
            RetrofitFactory.getInstance().create(WalletRequestService.class, this, 32).getPreUnbindCardPageTip();
        } else {
            verifyMode = 2;
            // Tag 0 likewise leads to fragment mode 2 in showPasswordPage, and tag 32 above leads
            // to mode 4.
            RetrofitFactory.getInstance().create(WalletRequestService.class, this, 0).getPreSetNoPassPayPageTip();
        }
    }

    @Override
    public void onRequestSuccess(int i, Object obj) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, patchRedirect, false, 551)) {
            Intent intent;
            // The tag given to RetrofitFactory.create comes back as i, so each case handles the
            // reply to one request.
            switch(i) {
                default:
                    // Reached by the tip tags 0, 23 and 32. Any other unmatched tag also lands
                    // here, so its result must be a PasswordPageText or the cast throws.
                    this.pageText = (PasswordPageText)obj;
                    break;
                case 10:
                    ToastUtils.showToast(this, ((WalletUnBindBankCardIdentifyResponse)obj).getMessage(), ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                    // Passes the caller's from extra on to the card list when present; otherwise
                    // the list starts without one.
                    if (getIntent().getStringExtra("from") != null) {
                        BankCardListActivity.startWithFrom(this, getIntent().getStringExtra("from"));
                    } else {
                        BankCardListActivity.start(this);
                    }
                    break;
                case 11:
                    this.identifyResponse = (WalletNoPswPayIdentifyResponse)obj;
                    // The dialog needs both the need-bind flag and an alert. A missing alert falls
                    // through to opening SetNoPassPayActivity directly.
                    if (this.identifyResponse.isNeedBindCard() && this.identifyResponse.getBindCardAlert() != null) {
                        GuideDialogBuilder wrongPswDialog = new GuideDialogBuilder(this, getWindow().getDecorView());
                        // The positive button requests the bind-card URL under tag 45 and only
                        // closes the dialog, leaving the activity open; the negative button closes
                        // it and finishes.
                        wrongPswDialog.setImage(R.drawable.wallet__bind_card_guide_image).setMessage(this.identifyResponse.getBindCardAlert().getContent()).setLeftText(this.identifyResponse.getBindCardAlert().getLeftContent()).setRightText(this.identifyResponse.getBindCardAlert().getRightContent()).setPositiveListener(view -> requestBindCardUrl(wrongPswDialog, view)).setNegativeListener(view -> closeDialogAndFinish(wrongPswDialog, view)).show();
                    } else {
                        Intent intent2 = new Intent(this, SetNoPassPayActivity.class);
                        intent2.putExtra("data", this.identifyResponse);
                        startActivity(intent2);
                        dismissProgressDialog();
                        finish();
                    }
                    break;
                case 19:
                    PresetPasswordResponse presetPasswordResponse = (PresetPasswordResponse)obj;
                    intent = new Intent(this, SetPasswordActivity.class);
                    intent.putExtra("page_text", presetPasswordResponse);
                    // modifyPassword was stored by verifyPassword in mode 1 when this request was
                    // sent.
                    intent.putExtra("modifypassword", this.modifyPassword);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    finish();
                    break;
                case 45:
                    // The response is stored in this activity's intent because the web page result
                    // comes back to onActivityResult with request code 66, where
                    // jumpToSetNoPassPay reads it back under the same key.
                    getIntent().putExtra("data", this.identifyResponse);
                    openUrl(((GenUrlResponse)obj).getUrl());
                    break;
                case 345:
                    WalletOperateFingerprintPayResponse walletOperateFingerprintPayResponse = (WalletOperateFingerprintPayResponse)obj;
                    // Type 2 does not finish yet. The challenge goes to VerifyFingerprintActivity
                    // with request code 3, and the final result comes from the tag 346 request
                    // started in onActivityResult.
                    if (this.fingerType == 2) {
                        VerifyFingerprintActivity.startForResult(this, new OpenSoterFingerprintData(walletOperateFingerprintPayResponse.getChallenge()), 3);
                        dismissProgressDialog();
                    } else {
                        AnalyseUtils.logEvent("WalletConfirmPswActivity", "onRequestSucc", "open_fingerprintPay_success", String.valueOf(this.fingerType));
                        Intent intent3 = new Intent();
                        intent3.putExtra("fingerprint_pay_result", walletOperateFingerprintPayResponse.getMessage());
                        if (walletOperateFingerprintPayResponse.isSuccess()) {
                            // Result 1 means opened and 2 means failed, both with the server
                            // message; case 346 and finishWithFingerprintFail use the same codes.
                            setResult(1, intent3);
                        } else {
                            setResult(2, intent3);
                        }
                        dismissProgressDialog();
                        finish();
                    }
                    break;
                case 346:
                    SoterVerifyInfo soterVerifyInfo = (SoterVerifyInfo)obj;
                    Intent intent4 = new Intent();
                    intent4.putExtra("fingerprint_pay_result", soterVerifyInfo.getPageMessage());
                    if (soterVerifyInfo.isOpenFingerprintPaySuccess()) {
                        AnalyseUtils.logEvent("WalletConfirmPswActivity", "onRequestSucc", "open_fingerprintPay_success", String.valueOf(this.fingerType));
                        setResult(1, intent4);
                    } else {
                        // A failed check is recorded in SoterStatus both here and in the tag 346
                        // exception path.
                        SoterStatus.setFailed(true);
                        AnalyseUtils.logEvent("WalletConfirmPswActivity", "onRequestSucc", "open_fingerprintPay_fail", String.valueOf(this.fingerType));
                        setResult(2, intent4);
                    }
                    finish();
                    break;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), obj}, this, patchRedirect, false, 551);
        }
    }

    /**
     * Negative-button handler of the bind-card dialog: it closes the dialog and ends the activity
     * without setting a result.
     */
    final void closeDialogAndFinish(GuideDialogBuilder wrongPswDialog, View view) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{wrongPswDialog, view}, this, patchRedirect, false, 563)) {
            wrongPswDialog.getDialog().dismiss();
            finish();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{wrongPswDialog, view}, this, patchRedirect, false, 563);
        }
    }

    /**
     * Positive-button handler: it asks for the bind-card URL under tag 45, whose reply opens the
     * URL through openUrl, and closes the dialog right after sending.
     */
    private void requestBindCardUrl(GuideDialogBuilder wrongPswDialog, View view) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{wrongPswDialog, view}, this, patchRedirect, false, 562)) {
            RetrofitFactory.getInstance().create(WalletRequestService.class, this, 45).getBindCardUrl("106");
            wrongPswDialog.getDialog().dismiss();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{wrongPswDialog, view}, this, patchRedirect, false, 562);
        }
    }

    @Override
    public void onRequestException(int i, Exception exception) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), exception}, this, patchRedirect, false, 552)) {
            // The default covers the tip tags; clearing pageText makes showPasswordPage draw
            // nothing.
            switch(i) {
                default:
                    this.pageText = null;
                    break;
                case 10:
                case 11:
                case 19:
                case 345:
                    // The verifier stored by verifyPassword gets the first chance. If it is null
                    // or returns false, PayExceptionHandler takes the error.
                    if (this.passwordVerifier == null || !this.passwordVerifier.handleException(exception)) {
                        PayExceptionHandler.handle(this, exception);
                    }
                    break;
                // Tag 45 is sent from the dialog, not after a password entry, so the verifier is
                // skipped.
                case 45:
                    PayExceptionHandler.handle(this, exception);
                    break;
                // A failed fingerprint check ends the flow with result 2.
                case 346:
                    AnalyseUtils.logEvent("WalletConfirmPswActivity", "onRequestException", "open_fingerprintPay_fail", String.valueOf(this.fingerType));
                    SoterStatus.setFailed(true);
                    finishWithFingerprintFail();
                    break;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), exception}, this, patchRedirect, false, 552);
        }
    }

    @Override
    public void showPasswordPage(int i) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 553)) {
            // The progress dialog closes even when nothing is shown, which happens when pageText
            // is null or i is not 0, 23 or 32.
            dismissProgressDialog();
            if (this.pageText != null) {
                // i is a request tag: 0 gives fragment mode 2, 23 gives mode 1 and 32 gives mode
                // 4, matching the verifyMode that onCreate paired with that tag.
                switch(i) {
                    case 0:
                        VerifyPasswordFragment noPassPayFragment = VerifyPasswordFragment.newInstance(this.pageText, 2);
                        e().a().b(R.id.content, noPassPayFragment).d();
                        break;
                    case 23:
                        VerifyPasswordFragment verifyFragment = VerifyPasswordFragment.newInstance(this.pageText, 1);
                        e().a().b(R.id.content, verifyFragment).d();
                        break;
                    case 32:
                        VerifyPasswordFragment unbindCardFragment = VerifyPasswordFragment.newInstance(this.pageText, 4);
                        e().a().b(R.id.content, unbindCardFragment).d();
                        break;
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, patchRedirect, false, 553);
        }
    }

    @Override
    public void onPasswordPageError(int i) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 554)) {
            // The error id is ignored. The page is retried with the tag LoadingUtils reports, so
            // it appears only if that tag is 0, 23 or 32 and pageText is set.
            showPasswordPage(LoadingUtils.getLoadingType());
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, patchRedirect, false, 554);
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, 555)) {
            super.onActivityResult(i, i2, intent);
            // 66 is the request code that openUrl passes to WebUtils.openForResult for the
            // bind-card page.
            if (i == 66) {
                // -1 is Activity.RESULT_OK. pay_result 1 continues to no-password setup and any
                // other value goes to error handling; another result code or a null intent does
                // neither.
                if (i2 == -1 && intent != null) {
                    if (intent.getIntExtra("pay_result", -1) == 1) {
                        jumpToSetNoPassPay();
                    } else {
                        handleExceptionResult(intent);
                    }
                }
                // Finishes on every return for request 66, after any new activity has been
                // started.
                finish();
            } else if (i == 3) {
                // Result code 0 with data carries the param map, which is sent with PayConfig's
                // fingerprint value under tag 346; anything else ends with result 2.
                if (i2 == 0 && intent != null) {
                    AnalyseUtils.logEvent("WalletConfirmPswActivity", "onActivityResult", "open_fingerprintPay", String.valueOf(this.fingerType));
                    HashMap hashMap = (HashMap) intent.getSerializableExtra("param");
                    RetrofitFactory.getInstance().create(WalletRequestService.class, this, 346).verifySoterInfo(hashMap, PayConfig.getInstance().getFingerprint());
                } else {
                    AnalyseUtils.logEvent("WalletConfirmPswActivity", "onActivityResult", "open_fingerprintPay_fail", String.valueOf(this.fingerType));
                    finishWithFingerprintFail();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), new Integer(i2), intent}, this, patchRedirect, false, 555);
        }
    }

    private void handleErrorCode(int i) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 556)) {
            // Only 500202 has an action, opening the bank card list; onActivityResult finishes the
            // activity afterwards.
            switch(i) {
                case 500202:
                    BankCardListActivity.start(this);
                default:
                    break;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, patchRedirect, false, 556);
        }
    }

    private void jumpToSetNoPassPay() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 557)) {
            // Reads the response that the tag 45 branch of onRequestSuccess put into this intent.
            WalletNoPswPayIdentifyResponse walletNoPswPayIdentifyResponse = (WalletNoPswPayIdentifyResponse)getIntent().getSerializableExtra("data");
            Intent intent = new Intent();
            intent.setClass(this, SetNoPassPayActivity.class);
            intent.putExtra("data", walletNoPswPayIdentifyResponse);
            intent.setFlags(67108864);
            startActivity(intent);
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 557);
        }
    }

    private void handleExceptionResult(Intent intent) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, 558)) {
            // A missing exception_code defaults to 0, which handleErrorCode ignores.
            int intExtra = intent.getIntExtra("exception_code", 0);
            handleErrorCode(intExtra);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, patchRedirect, false, 558);
        }
    }

    private void openUrl(String str) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, patchRedirect, false, 559)) {
            // An empty URL opens nothing and leaves the activity on screen, with the bind-card
            // dialog already closed.
            if (!TextUtils.isEmpty(str)) {
                WebUtils.openForResult(this, str, 66);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{str}, this, patchRedirect, false, 559);
        }
    }

    @Override
    public void verifyPassword(String str, PasswordVerifier dVar) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{str, dVar}, this, patchRedirect, false, 560)) {
            // Stored before the request is sent so that onRequestException can consult it for this
            // request's error.
            this.passwordVerifier = dVar;
            // verifyMode is chosen in onCreate from the launching intent
            switch(this.verifyMode) {
                case 1:
                    RetrofitFactory.getInstance().create(WalletRequestService.class, this, 19).verifyPswToModifyPsw(str, "101");
                    this.modifyPassword = str;
                    break;
                case 2:
                    RetrofitFactory.getInstance().create(WalletRequestService.class, this, 11).verifyPswToSetNoPassPay(str, DeviceUtils.getDeviceInfo(this));
                    break;
                case 3:
                    // fingerType and bankCardId become decimal strings by joining them to an empty
                    // string, so 12 becomes "12".
                    RetrofitFactory.getInstance().create(WalletRequestService.class, this, 345).verifyPswToOpenFingerprintPay(str, "" + this.fingerType, PayConfig.getInstance().getFingerprint());
                    break;
                case 4:
                    RetrofitFactory.getInstance().create(WalletRequestService.class, this, 10).verifyPswToUnbindCard("" + this.bankCardId, str, "104");
                    break;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{str, dVar}, this, patchRedirect, false, 560);
        }
    }

    private void finishWithFingerprintFail() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 561)) {
            // Used when fingerprint verification is not completed or the tag 346 request throws.
            // The message is the local open-failure string, not a server message.
            Intent intent = new Intent();
            intent.putExtra("fingerprint_pay_result", getString(R.string.mpay__open_fingerprint_fail));
            setResult(2, intent);
            finish();
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 561);
        }
    }

}
