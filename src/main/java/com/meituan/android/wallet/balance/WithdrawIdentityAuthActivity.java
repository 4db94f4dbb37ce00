/*
 * Runs the identity check step of a balance withdrawal: the intent's verify_type picks a password
 * fragment (25) or an SMS page (26), and the serialized config from the intent is kept in
 * pswDialogConfig and reused by every later request. Submitting a password sends request 23
 * (confirm withdraw). Its success either opens the result URL or swaps the same container to an
 * SMS page built from the response. Entered SMS codes send request 22 and resends send request 21,
 * all keyed by the config's withdraw number. The result page is opened with request code 24, and
 * result codes 10 or 77 return to BalanceActivity.
 */
package com.meituan.android.wallet.balance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.pay.verify.SmsVerifyCallback;
import com.meituan.android.pay.verify.SmsVerifyFragment;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.utils.ExceptionUtils;
import com.meituan.android.paycommon.lib.utils.PayDialog;
import com.meituan.android.paycommon.lib.utils.ProgressTypeUtils;
import com.meituan.android.resources.R;
import com.meituan.android.wallet.balance.bean.WithdrawConfirmResult;
import com.meituan.android.wallet.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.wallet.balance.bean.WithdrawVerifySmsPageConfig;
import com.meituan.android.wallet.retrofit.WalletRequestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 提现 流程->验证密码/短信
 */
public class WithdrawIdentityAuthActivity extends PayBaseActivity implements SmsVerifyFragment.OnSmsActionListener,
        RequestCallback, WithdrawVerifyPswDialogFragment.OnSubmitListener {
    /**
     * Static hook checked at the top of every method: when it is set and PatchProxy reports
     * support for that method's index, the call is dispatched through PatchProxy and the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * SMS fragment callback for the code now being checked. It is set just before request 22 is
     * sent and cleared after the first success or error reply, so each callback is answered at
     * most once.
     */
    private SmsVerifyCallback pendingCallback;
    /**
     * Read once from the intent in onCreate and never replaced. The SMS resend, SMS verify and
     * password submit paths all return silently unless it is a WithdrawVerifyPswDialogConfig,
     * because it supplies the withdraw number, card, amount and rate.
     */
    private Serializable pswDialogConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 630)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, quickRedirect, false, 630);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet__balance_identity_authentication);
        pswDialogConfig = getIntent().getSerializableExtra("extra_psw_dialog_config");
        // A missing verify_type yields -1, which matches no case, so only the inflated layout
        // shows. The same intent extra is passed as data, and each case checks its type.
        showVerifyPage(getIntent().getIntExtra("verify_type", -1), pswDialogConfig);

    }

    private void showVerifyPage(int verifyType, Object data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{verifyType, data}, this, quickRedirect, false, 631)) {
            PatchProxy.accessDispatchVoid(new Object[]{verifyType, data}, this, quickRedirect, false, 631);
            return;
        }
        // Both cases use replace on the same container, so switching to SMS after request 23
        // removes the password fragment.
        switch (verifyType) {
            // 密码验证
            case 25:
                if (data instanceof WithdrawVerifyPswDialogConfig) {
                    showPswVerifyFragment((WithdrawVerifyPswDialogConfig) data);
                }

                // The action bar is hidden and the window made translucent even when data was not
                // a password config and no fragment was added.
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                //使用透明背景主题
                getWindow().setBackgroundDrawableResource(R.color.cashier__translucent);
                break;

            // 短信验证
            case 26:
                if (data instanceof WithdrawVerifySmsPageConfig) {
                    WithdrawVerifySmsPageConfig config = (WithdrawVerifySmsPageConfig) data;
                    // The page title from the SMS config is applied only when an action bar
                    // exists.
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                        setTitle(config.getPageTitle());
                    }
                    showSmsVerifyFragment(config);
                }
                break;

            default:
                break;
        }
    }

    private void showPswVerifyFragment(WithdrawVerifyPswDialogConfig config) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{config}, this, quickRedirect, false, 632)) {
            PatchProxy.accessDispatchVoid(new Object[]{config}, this, quickRedirect, false, 632);
            return;
        }
        WithdrawVerifyPswDialogFragment fragment = WithdrawVerifyPswDialogFragment.newInstance(config);
        getSupportFragmentManager().beginTransaction().replace(R.id.wallet__identity_authentication_content, fragment).commit();
    }

    private void showSmsVerifyFragment(WithdrawVerifySmsPageConfig config) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{config}, this, quickRedirect, false, 633)) {
            PatchProxy.accessDispatchVoid(new Object[]{config}, this, quickRedirect, false, 633);
            return;
        }
        // Only the config's page tip reaches the fragment; the title was already put on the action
        // bar in showVerifyPage.
        SmsVerifyFragment fragment = SmsVerifyFragment.newInstance(config.getPageTip(), null, 4);
        getSupportFragmentManager().beginTransaction().replace(R.id.wallet__identity_authentication_content, fragment).commit();
    }


    @Override
    public void onSmsResendClicked(boolean countdown) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{countdown}, this, quickRedirect, false, 634)) {
            PatchProxy.accessDispatchVoid(new Object[]{countdown}, this, quickRedirect, false, 634);
            return;
        }
        // While the resend countdown is still running, the click is ignored and no request is
        // sent.
        if (countdown) {
            return;
        }

        if (pswDialogConfig != null && pswDialogConfig instanceof WithdrawVerifyPswDialogConfig){
            WithdrawVerifyPswDialogConfig config = (WithdrawVerifyPswDialogConfig) pswDialogConfig;
            // Request 21 resends the code for the same withdraw number. onRequestSuccess has no
            // case for 21, so only its errors are acted on.
            PayRetrofit.getInstance()
                    .create(WalletRequestService.class, this, 21)
                    .resendSmsWithdraw(config.getWithdrawNo());
        }
    }

    @Override
    public void onSmsCodeEntered(String smsCode, SmsVerifyCallback callback) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{smsCode, callback}, this, quickRedirect, false, 635)) {
            PatchProxy.accessDispatchVoid(new Object[]{smsCode, callback}, this, quickRedirect, false, 635);
            return;
        }
        if (pswDialogConfig == null || !(pswDialogConfig instanceof WithdrawVerifyPswDialogConfig)){
            return;
        }
        // Stored before sending so the reply to request 22 can answer the fragment. A second code
        // entered before the reply replaces the earlier callback.
        pendingCallback = callback;
        WithdrawVerifyPswDialogConfig config = (WithdrawVerifyPswDialogConfig) pswDialogConfig;
        PayRetrofit.getInstance().create(WalletRequestService.class, this, 22)
                .verifySmsWithdraw(config.getWithdrawNo(), smsCode);
    }

    protected void openBalancePage() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 636)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 636);
            return;
        }
        Intent intent = new Intent(this, BalanceActivity.class);
        // CLEAR_TOP brings an existing BalanceActivity in the task forward and finishes the
        // activities above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openResultUrl(String resultUrl) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{resultUrl}, this, quickRedirect, false, 637)) {
            PatchProxy.accessDispatchVoid(new Object[]{resultUrl}, this, quickRedirect, false, 637);
            return;
        }
        // Request code 24 links the returned result to the only case onActivityResult handles.
        UrlHelper.openForResult(this, resultUrl, 24);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, 638)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, quickRedirect, false, 638);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 24 is acted on. Result codes 10 and 77 both lead back to the balance
        // page; any other result leaves this screen open.
        switch (requestCode) {
            case 24:
                switch (resultCode) {
                    case 10:
                    case 77:
                        openBalancePage();
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestType, Object data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestType, data}, this, quickRedirect, false, 639)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestType, data}, this, quickRedirect, false, 639);
            return;
        }
        // Example: a confirm reply (23) with a null resultUrl and mobile set shows verify type 26,
        // with a tip formatted from that mobile. A later SMS verify reply (22) then opens its
        // result URL.
        switch (requestType) {

            case 22:
                if (data instanceof WithdrawConfirmResult){
                    // The callback is told of success before navigating, then cleared so no later
                    // reply reaches it.
                    if (pendingCallback != null) {
                        pendingCallback.onSuccess();
                        pendingCallback = null;
                    }
                    WithdrawConfirmResult result = (WithdrawConfirmResult) data;
                    openResultUrl(result.getResultUrl());
                }
                break;

            case 23:
                if (data instanceof WithdrawConfirmResult){
                    WithdrawConfirmResult confirmResult = (WithdrawConfirmResult) data;
                    // TextUtils.isEmpty treats null and "" alike, so both switch to SMS
                    // verification.
                    if (!TextUtils.isEmpty(confirmResult.getResultUrl())){
                        openResultUrl(confirmResult.getResultUrl());
                    }else {
                        WithdrawVerifySmsPageConfig smsPageConfig = confirmResult.getVerifySmsPageConfig(this);
                        showVerifyPage(26, smsPageConfig);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestError(int requestType, Exception exception) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestType, exception}, this, quickRedirect, false, 640)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestType, exception}, this, quickRedirect, false, 640);
            return;
        }
        // Errors from request 21 go straight to the shared handler. Errors from 22 go to the SMS
        // fragment first. Errors from 23 are routed to the password fragment by handleVerifyError.
        switch (requestType) {
            case 21:
                ExceptionUtils.handleException(this, exception, BalanceActivity.class);
                break;
            case 22:
                if (pendingCallback != null) {
                    // If the fragment's onError returns false, the shared handler takes the
                    // exception. The callback is cleared either way.
                    if (!pendingCallback.onError(exception)) {
                        ExceptionUtils.handleException(this, exception, BalanceActivity.class);
                    }
                    pendingCallback = null;
                }
                break;
            case 23:
                handleVerifyError(exception);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNavigateBack(int requestType) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestType}, this, quickRedirect, false, 641)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestType}, this, quickRedirect, false, 641);
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public void onActionRetry(int requestType) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{requestType}, this, quickRedirect, false, 642)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestType}, this, quickRedirect, false, 642);
            return;
        }
        // Retrying a failed confirm (23) only dismisses the progress dialog, leaving the password
        // fragment in place for another submit. Retries of other request types do nothing.
        switch (requestType) {
            case 23:
                onNavigateBack(ProgressTypeUtils.getProgressType());
                break;

            default:
                break;
        }
    }

    @Override
    public void submitWithdraw(String password) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{password}, this, quickRedirect, false, 643)) {
            PatchProxy.accessDispatchVoid(new Object[]{password}, this, quickRedirect, false, 643);
            return;
        }
        if (pswDialogConfig == null || !(pswDialogConfig instanceof WithdrawVerifyPswDialogConfig)){
            return;
        }
        WithdrawVerifyPswDialogConfig config = (WithdrawVerifyPswDialogConfig) pswDialogConfig;
        // Request 23 sends the card, amount, rate and withdraw number from the intent config
        // together with the typed password. The reply arrives at case 23 of onRequestSuccess or
        // onRequestError.
        PayRetrofit.getInstance().create(WalletRequestService.class, this, 23)
                .confirmWithdraw(config.getCardId(), config.getAmount(), config.getRate(),
                        password, config.getWithdrawNo());
    }

    private void handleVerifyError(Exception exception) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, quickRedirect, false, 644)) {
            PatchProxy.accessDispatchVoid(new Object[]{exception}, this, quickRedirect, false, 644);
            return;
        }
        // If the container no longer holds the password fragment, for example after switching to
        // SMS, the error is dropped with no message.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.wallet__identity_authentication_content);
        if (fragment instanceof WithdrawVerifyPswDialogFragment){
            WithdrawVerifyPswDialogFragment pswFragment = (WithdrawVerifyPswDialogFragment) fragment;
            if (exception instanceof PayException) {
                PayException ce = (PayException) exception;
                // Loading is stopped before branching, so every PayException path leaves the
                // fragment's loading state ended.
                pswFragment.stopLoading();
                // Code 118012 stays inside the fragment only at level 5. At any other level it
                // falls to the last branch, which runs the shared handler and clears the password.
                if (ce.getLevel() == 5 && ce.getCode() == 118012) {
                    pswFragment.showErrorMessage(ce.getMessage());
                    pswFragment.clearPassword();
                } else if (ce.getCode() == 118013) {
                    // Code 118013 opens a two-button dialog: cancel resets the fragment, and
                    // retrieve starts password retrieval and dismisses the fragment. The password
                    // is not cleared on this path.
                    new PayDialog.Builder(this)
                            .setMessage(exception.getMessage())
                            .setSubMessage(((PayException) exception).getDetailMessage())
                            .setLeftButton(getString(R.string.mpay__btn_cancel),
                                    dialog -> resetFragmentState(pswFragment, dialog))
                            .setRightButton(getString(R.string.mpay__password_retrieve),
                                    dialog -> onRetrievePasswordClicked(pswFragment, dialog))
                            .build()
                            .show();

                } else {
                    ExceptionUtils.handleException(this, exception, BalanceActivity.class);
                    pswFragment.clearPassword();
                }
            } else {
                // Errors that are not a PayException show a generic toast and call resetState
                // rather than stopLoading.
                ToastUtils.showToast((Context) this, (Object) getString(R.string.paycommon__error_msg_load_later));
                pswFragment.resetState();
            }
        }
    }

    /**
     * Cancel action of the 118013 dialog. Because the method is static, PatchProxy is given a null
     * instance and true for the static flag.
     */
    static void resetFragmentState(WithdrawVerifyPswDialogFragment fragment, Dialog dialog) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, dialog}, null, quickRedirect, true, 647)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragment, dialog}, null, quickRedirect, true, 647);
            return;
        }
        fragment.resetState();
    }

    private void onRetrievePasswordClicked(WithdrawVerifyPswDialogFragment fragment, Dialog dialog) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, dialog}, this, quickRedirect, false, 646)) {
            PatchProxy.accessDispatchVoid(new Object[]{fragment, dialog}, this, quickRedirect, false, 646);
            return;
        }
        // Password retrieval is started for result with request code 303 before the password
        // fragment is dismissed with action 0.
        RetrievePasswordActivity.startForResult(this, 303);
        fragment.dismissWithAction(0);
    }

    @Override
    public void finish() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 645)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 645);
            return;
        }
        super.finish();
        // Zero for both animation resources closes the screen with no exit transition, on either
        // verify page.
        overridePendingTransition(0,0);
    }
}
