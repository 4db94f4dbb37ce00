/*
 * Runs the identity check for a balance withdrawal. The launching intent chooses either a password
 * page or an SMS-code page, and the hosted fragment calls back into this activity, which sends the
 * matching request and routes its outcome. Every request is created through RetrofitManager with
 * this activity as the callback and tagged with a code: 23 for the password confirm, 21 for an SMS
 * resend and 22 for the SMS check. onVerifyResult and onVerifyError switch on that code. A
 * successful password check either moves on to the SMS page or opens a result URL, and URLs opened
 * with code 24 send the user back to the balance screen.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.pay.verify.SmsCallback;
import com.meituan.android.pay.verify.SmsVerifyFragment;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.WithdrawConfirmResult;
import com.meituan.android.payaccount.balance.bean.WithdrawExceedDialogButton;
import com.meituan.android.payaccount.balance.bean.WithdrawExceedDialogInfo;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifySmsPageConfig;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.common.page.PayPageIds;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.password.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WithdrawIdentityAuthActivity extends PayBaseActivity implements SmsVerifyFragment.SmsVerifyListener,
        WithdrawPswVerifyFragment.PswVerifyListener, RetrofitCallback {

    /**
     * Set only in submitSmsCode and cleared after the first code-22 result or error, so each
     * submitted code reaches its callback at most once.
     */
    private SmsCallback callback;
    /**
     * Read once from the intent and never replaced. The request methods act only when it is a
     * WithdrawVerifyPswDialogConfig, so after the password step hands over to the SMS page, the
     * SMS requests still use this config's withdraw number.
     */
    private Serializable dialogConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.payaccount_balance_identity_authentication);
        // Stored before showVerifyPage runs, so the field is set before any fragment can call back
        // into the request methods.
        dialogConfig = getIntent().getSerializableExtra("extra_psw_dialog_config");
        // 页面展示
        int verifyType = getIntent().getIntExtra("verify_type", -1);
        // A missing verify_type gives -1, which falls to the default branch and leaves the content
        // container empty.
        showVerifyPage(verifyType, dialogConfig);
    }

    /**
     * Type 26 needs an SMS page config and type 25 a password dialog config. A config of the wrong
     * class shows no fragment, although type 25 still makes the window background transparent.
     * onVerifyResult also calls this with type 26 to switch from the password step to the SMS
     * step.
     */
    private void showVerifyPage(int verifyType, Object dialogConfig) {
        switch (verifyType) {
            case 26:
                if (dialogConfig instanceof WithdrawVerifySmsPageConfig) {
                    WithdrawVerifySmsPageConfig withdrawVerifySmsPageConfig = (WithdrawVerifySmsPageConfig) dialogConfig;
                    // The page title from the SMS config is applied only when k() returns
                    // non-null. The fragment is shown either way.
                    if (k() != null) {
                        k().m();
                        setTitle(withdrawVerifySmsPageConfig.getPageTitle());
                    }
                    showSmsVerifyFragment(withdrawVerifySmsPageConfig);
                }
                break;
            case 25:
                if (dialogConfig instanceof WithdrawVerifyPswDialogConfig) {
                    showPswVerifyFragment((WithdrawVerifyPswDialogConfig) dialogConfig);
                }
                if (k() != null) {
                    k().n();
                }
                // With a transparent window background, only the password fragment's own views are
                // drawn over whatever lies behind this activity.
                getWindow().setBackgroundDrawableResource(R.color.payaccount_transparent);
                break;
            default:
                break;
        }
    }

    private void showPswVerifyFragment(WithdrawVerifyPswDialogConfig config) {
        // Both fragments use R.id.wallet__identity_authentication_content. handleVerifyException
        // looks in that same container to find the password fragment.
        final WithdrawPswVerifyFragment withdrawPswVerifyFragment = WithdrawPswVerifyFragment.newInstance(config);
        getSupportFragmentManager()
                .a()
                .b(R.id.wallet__identity_authentication_content, withdrawPswVerifyFragment)
                .j();
    }

    private void showSmsVerifyFragment(WithdrawVerifySmsPageConfig config) {
        // Only the page tip comes from the config. The null and the 4 are passed to
        // SmsVerifyFragment unchanged.
        SmsVerifyFragment smsVerifyFragment = SmsVerifyFragment.newInstance(config.getPageTip(), null, 4);
        getSupportFragmentManager()
                .a()
                .b(R.id.wallet__identity_authentication_content, smsVerifyFragment)
                .j();
    }

    /**
     * Sends a resend request under code 21 for the stored withdraw number. It does so only when
     * the fragment reports that no SMS fragment exists and a password config is stored. Failures
     * go to ErrorHandler in onVerifyError.
     */
    @Override
    public void resendSms(boolean isSmsVerifyFragmentExists) {
        if (isSmsVerifyFragmentExists || dialogConfig == null || !(dialogConfig instanceof WithdrawVerifyPswDialogConfig)) {
            return;
        }
        WithdrawVerifyPswDialogConfig config = (WithdrawVerifyPswDialogConfig) dialogConfig;
        RetrofitManager
                .getInstance()
                .create(PayAccountRetrofitService.class, this, 21)
                .resendSmsWithdraw(config.getWithdrawNo());
    }

    /**
     * The callback is stored only after the config check passes, so when no password config is
     * stored, nothing is sent and the fragment's callback is never invoked. Otherwise the code
     * goes out under request code 22 together with the withdraw number.
     */
    @Override
    public void submitSmsCode(String smsCode, SmsCallback smsCallback) {
        if (dialogConfig == null || !(dialogConfig instanceof WithdrawVerifyPswDialogConfig)) {
            return;
        }
        callback = smsCallback;
        WithdrawVerifyPswDialogConfig config = (WithdrawVerifyPswDialogConfig) dialogConfig;
        RetrofitManager
                .getInstance()
                .create(PayAccountRetrofitService.class, this, 22)
                .verifySmsWithdraw(config.getWithdrawNo(), smsCode);
    }

    public void navigateToBalance() {
        Intent intent = new Intent(this, BalanceActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, a BalanceActivity already in the task is brought forward
        // and the activities above it, including this one, are finished, instead of a new balance
        // screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 打开链接，结果在 onActivityResult 中处理。
     */
    private void openUrl(String url) {
        // Code 24 is the only request code that onActivityResult acts on.
        UrlNavigator.openUrlForResult(this, url, 24);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for 24, cancel included, leads back to the balance screen and logs the
        // withdraw_result event.
        switch (requestCode) {
            case 24:
                navigateToBalance();
                AnalyseUtils.logCustom(new AnalyseUtils.ParamsBuilder().put("withdraw_result", getString(R.string.payaccount_balance_withdraw_result)).build());
            default:
                break;
        }
    }

    /**
     * The password result (23) logs success and then either shows the SMS page or opens the result
     * URL. The SMS result (22) notifies and clears the stored callback, then opens the result URL.
     */
    @Override
    public void onVerifyResult(int verifyType, Object result) {
        switch (verifyType) {
            case 23:
                if (result instanceof WithdrawConfirmResult) {
                    AnalyseUtils.logBid("b_gb5gcyam", (Map<String, Object>) null);
                    AnalyseUtils.logCustom(new AnalyseUtils.ParamsBuilder().put("withdraw_verify_password", "success").build());
                    WithdrawConfirmResult confirmResult = (WithdrawConfirmResult) result;
                    final String url = confirmResult.getResultUrl();
                    // Example: a WithdrawConfirmResult with an empty result URL gives
                    // showVerifyPage(26, its SMS page config), so the SMS fragment is shown. A
                    // non-empty URL is opened for result instead.
                    if (TextUtils.isEmpty(url)) {
                        showVerifyPage(26, confirmResult.getVerifySmsPageConfig(this));
                    } else {
                        openUrl(url);
                    }
                }
                break;
            case 22:
                if (result instanceof WithdrawConfirmResult) {
                    if (callback != null) {
                        callback.onSuccess();
                        callback = null;
                    }
                    // Opened under request code 24, so returning from this page lands on the
                    // balance screen.
                    openUrl(((WithdrawConfirmResult) result).getResultUrl());
                    AnalyseUtils.logBid("b_jild16dx", (Map<String, Object>) null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resend failures (21) get generic handling, and password failures (23) are handled against
     * the password fragment. For SMS failures (22), the stored callback gets the first chance to
     * handle the error, and ErrorHandler is used only when it returns false. With no stored
     * callback, a code-22 error is dropped.
     */
    @Override
    public void onVerifyError(int verifyType, Exception error) {
        switch (verifyType) {
            case 21:
                ErrorHandler.handle(this, error, BalanceActivity.class);
                break;
            case 23:
                handleVerifyException(error);
                AnalyseUtils.logCustom(new AnalyseUtils.ParamsBuilder().put("withdraw_verify_password", "fail").build());
                break;
            case 22:
                if (callback != null) {
                    if (!callback.handleError(error)) {
                        ErrorHandler.handle(this, error, BalanceActivity.class);
                    }
                    callback = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart(int verifyType) {
        // Hides progress for every request code at the start of the request.
        hideProgress();
    }

    @Override
    public void onRetry(int verifyType) {
        // Only a retried password confirm shows progress again, under the current page id.
        if (verifyType == 23) {
            showProgress(PayPageIds.getPageId());
        }
    }

    /**
     * Sends the password with the card id, amount, rate and withdraw number taken from the stored
     * config, under code 23. Without a password config, nothing is sent and no result or error
     * callback follows.
     */
    @Override
    public void confirmWithdraw2(String password) {
        if (dialogConfig == null || !(dialogConfig instanceof WithdrawVerifyPswDialogConfig)) {
            return;
        }
        WithdrawVerifyPswDialogConfig config = (WithdrawVerifyPswDialogConfig) dialogConfig;
        RetrofitManager
                .getInstance()
                .create(PayAccountRetrofitService.class, this, 23)
                .confirmWithdraw(config.getCardId(), config.getAmount(), config.getRate(), password, config.getWithdrawNo());
    }

    /**
     * Acts only while the content container holds the password fragment; otherwise the error is
     * ignored. For a PayException, loading is stopped first and the code picks the reaction. Any
     * other exception shows a generic toast and leaves verification.
     */
    private void handleVerifyException(Exception error) {
        Fragment fragment = getSupportFragmentManager().a(R.id.wallet__identity_authentication_content);
        if (fragment instanceof WithdrawPswVerifyFragment) {
            final WithdrawPswVerifyFragment withdrawPswVerifyFragment = (WithdrawPswVerifyFragment) fragment;
            if (error instanceof PayException) {
                final PayException payException = (PayException) error;
                final int statusCode = payException.getStatus();
                final int pmtCode = payException.getCode();
                withdrawPswVerifyFragment.stopLoading();
                // Only this branch checks the status as well as the code. For example, status 3
                // with code 118012 misses this branch and the next two, so it gets generic
                // handling and a cleared password.
                if (statusCode == 5 && pmtCode == 118012) {
                    AnalyseUtils.logBid("b_b4x0qwaq", (Map<String, Object>) null);
                    withdrawPswVerifyFragment.showErrorTip(payException.getMessage());
                    withdrawPswVerifyFragment.clearPassword();
                } else if (payException.getCode() == 118013) {
                    AnalyseUtils.logBid("b_tfijjiy6", (Map<String, Object>) null);
                    // For 118013, a dialog offers cancel, which leaves verification, or password
                    // retrieval.
                    DialogFactory.Builder dialogFactoryBuilder = new DialogFactory.Builder(this);
                    dialogFactoryBuilder.setMessage(error.getMessage()).setDetail(payException.getDetail())
                            .setLeftButton(getString(R.string.mpay__btn_cancel),
                                    clickedDialog -> dismissDialog(withdrawPswVerifyFragment, clickedDialog))
                            .setRightButton(getString(R.string.mpay__password_retrieve),
                                    clickedDialog -> retrievePassword(withdrawPswVerifyFragment, clickedDialog))
                            .build().show();
                } else if (payException.getCode() == 1100020) {
                    // For 1100020, the extra carries JSON for the limit dialog. With an empty
                    // extra, no dialog appears and the fragment just stays stopped.
                    String dataString = payException.getExtra();
                    if (!TextUtils.isEmpty(dataString)) {
                        try {
                            final WithdrawExceedDialogInfo dialogInfo =
                                    GsonProvider.getGson().fromJson(dataString, WithdrawExceedDialogInfo.class);
                            if (dialogInfo != null) {
                                // Neither back nor an outside touch closes it, so the user has to
                                // pick one of its buttons.
                                BasePayDialog.DialogBuilder builder = new DialogFactory.Builder(this)
                                        .setTitle(dialogInfo.getTitle())
                                        .setMessage(dialogInfo.getMessage())
                                        .setCancelable(false)
                                        .setCanceledOnTouchOutside(false);
                                if (!CollectionUtils.isEmpty(dialogInfo.getButtons())) {
                                    List<WithdrawExceedDialogButton> buttons = dialogInfo.getButtons();
                                    // Null entries are removed before the size check, so indexes 0
                                    // and 1 pick the first two non-null buttons.
                                    CollectionUtils.removeNullElements(buttons);
                                    // With two or more buttons, the first goes left and the second
                                    // right, and any extra buttons are ignored. A single button
                                    // goes on the right. With none, the dialog shows only text.
                                    if (dialogInfo.getButtons().size() >= 2) {
                                        builder.setLeftButton(buttons.get(0).getName(),
                                                clickedDialog -> trackLeftButtonClick(dialogInfo, withdrawPswVerifyFragment, clickedDialog))
                                                .setRightButton(buttons.get(1).getName(), new BasePayDialog.OnClickListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog) {
                                                        // Logs the right-button click with the dialog's from
                                                        // value. It then opens that button's link, or logs
                                                        // an empty link to CatLogger, and leaves
                                                        // verification in both cases.
                                                        AnalyseUtils.logEvent("b_qgmuujhw","超出可提现额度_右按钮",
                                                                new AnalyseUtils.ParamsBuilder().put("from", dialogInfo.getFrom()).build(),
                                                                AnalyseUtils.EventType.CLICK, -1);
                                                        if (!TextUtils.isEmpty(dialogInfo.getButtons().get(1).getLink())) {
                                                            UrlNavigator.openUrl(WithdrawIdentityAuthActivity.this, dialogInfo.getButtons().get(1).getLink());
                                                        } else {
                                                            CatLogger.log("urlIsNull", "超出可提现额度_右按钮链接为空");
                                                        }
                                                        withdrawPswVerifyFragment.exitVerify();
                                                    }
                                                });
                                    } else if (dialogInfo.getButtons().size() == 1) {
                                        builder.setRightButton(buttons.get(0).getName(),
                                                clickedDialog -> onSingleButtonClick(dialogInfo, withdrawPswVerifyFragment, clickedDialog));
                                    }
                                }
                                // The highlighted text is drawn in the agreement color. A tap
                                // opens its link when the link is non-empty; otherwise the empty
                                // link is logged.
                                if (dialogInfo.getHighlightedMsg() != null) {
                                    builder.setHighlightedMessage(dialogInfo.getHighlightedMsg().getText(), getResources().getColor(R.color.paybase__agreement_color), new BasePayDialog.OnLinkClickListener() {
                                        @Override
                                        public void onLinkClick(Dialog dialog, String str) {
                                            if (!TextUtils.isEmpty(dialogInfo.getHighlightedMsg().getLink())) {
                                                UrlNavigator.openUrl(WithdrawIdentityAuthActivity.this, dialogInfo.getHighlightedMsg().getLink());
                                            } else {
                                                CatLogger.log("urlIsNull", "超出可提现额度弹窗高亮文案链接为空");
                                            }
                                        }
                                    });
                                }
                                Dialog dialog = builder.build();
                                // The show listener is attached before show(), so the page view is
                                // logged when the dialog actually appears.
                                dialog.setOnShowListener(dialogInterface -> trackDialogShow(dialogInfo, dialogInterface));
                                dialog.show();
                            }
                        } catch (Exception e) {
                            // A parse or build failure is caught and logged with its message, and
                            // no dialog is shown.
                            AnalyseUtils.logBid("b_an74lgy8", new AnalyseUtils.ParamsBuilder().put("scene", "WithdrawIdentityAuthActivity_dealWithVerifyPasswordException").put("message", e.getMessage()).build());
                        }
                    }
                } else {
                    // Every other PayException code gets generic error handling, and the password
                    // is cleared so it can be entered again.
                    ErrorHandler.handle(this, error, BalanceActivity.class);
                    withdrawPswVerifyFragment.clearPassword();
                }
            } else {
                // Any other exception type shows a generic retry-later toast and leaves
                // verification.
                ToastUtils.show(this, getString(R.string.paycommon__error_msg_load_later));
                withdrawPswVerifyFragment.exitVerify();
            }
        }
    }

    /**
     * Logs the left-button click with the dialog's from value and leaves verification without
     * following a link.
     */
    private static void trackLeftButtonClick(WithdrawExceedDialogInfo dialogInfo, WithdrawPswVerifyFragment withdrawPswVerifyFragment, Dialog dialog) {
        AnalyseUtils.logEvent("b_detvb4a8", "超出可提现额度_左按钮",
                new AnalyseUtils.ParamsBuilder().put("from", dialogInfo.getFrom()).build(),
                AnalyseUtils.EventType.CLICK, -1);
        withdrawPswVerifyFragment.exitVerify();
    }

    /**
     * Opens the only button's link, or logs an empty link to CatLogger, then leaves verification
     * either way. No click event is logged on this path.
     */
    private void onSingleButtonClick(WithdrawExceedDialogInfo dialogInfo, WithdrawPswVerifyFragment withdrawPswVerifyFragment, Dialog dialog) {
        if (!TextUtils.isEmpty(dialogInfo.getButtons().get(0).getLink())) {
            UrlNavigator.openUrl(this, dialogInfo.getButtons().get(0).getLink());
        } else {
            CatLogger.log("urlIsNull", "超出可提现额度单button弹窗按钮链接为空");
        }
        withdrawPswVerifyFragment.exitVerify();
    }

    /**
     * 超出额度弹窗展示时上报埋点
     */
    private static void trackDialogShow(WithdrawExceedDialogInfo dialogInfo, DialogInterface dialogInterface) {
        // Logs the limit dialog's page view with a null first argument and the dialog's from
        // value.
        AnalyseUtils.logPageView(null, "c_74ztqahd",
                new AnalyseUtils.ParamsBuilder().put("from", dialogInfo.getFrom()).build());
    }


    /**
     * Starts password retrieval with request code 303. onActivityResult does not match 303, so its
     * result is only passed to super. The fragment's state is then set to 0.
     */
    private void retrievePassword(WithdrawPswVerifyFragment withdrawPswVerifyFragment, Dialog dialog) {
        AnalyseUtils.logBid("b_dcvsldi3", (Map<String, Object>) null);
        RetrievePasswordActivity.start(this, 303);
        withdrawPswVerifyFragment.updateState(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition every time this activity
        // finishes.
        overridePendingTransition(0, 0);
    }

    /**
     * Cancel on the password-retrieval dialog only leaves verification.
     */
    private static void dismissDialog(WithdrawPswVerifyFragment withdrawPswVerifyFragment, Dialog dialog) {
        withdrawPswVerifyFragment.exitVerify();
    }
}
