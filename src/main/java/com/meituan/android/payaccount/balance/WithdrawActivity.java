/*
 * Runs the withdrawal screen on top of DepositAndWithdrawBaseActivity, working on the inherited
 * balanceRoute and payment fields. The typed amount is checked against the total balance and the
 * selected card's amount; the prompt line then shows the available balance, the service charge or
 * an error, and the confirm button is enabled only when the amount fits. Confirming either offers
 * a withdraw-everything dialog, starts identity verification for the card, or opens a bind-card
 * page. A page returning under request 13 triggers a card-list refresh under request 12, whose
 * reply replaces the payment list and the current card.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.BalanceRoute;
import com.meituan.android.payaccount.balance.bean.RefreshCardList;
import com.meituan.android.payaccount.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends DepositAndWithdrawBaseActivity implements RetrofitCallback {
    /**
     * Passed to every PatchProxy.isSupport call in this class. When a call reports a patch for
     * that method, accessDispatch runs the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final boolean DEBUG3 = false;

    /**
     * Sent as the extra_cid extra to the identity-auth screen, and used as the prefix of the
     * analytics scene when a bind-card result cannot be parsed.
     */
    private static final String TAG3 = "WithdrawActivity";

    /**
     * Does nothing beyond the patch check; all setup happens in onCreate and in the base activity.
     */
    public WithdrawActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "689a870364dcc2b7a995defcd89e1252",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "689a870364dcc2b7a995defcd89e1252",
                    new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false,
                "29fcd179982de19f8f610011e28ae4c6", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false,
                    "29fcd179982de19f8f610011e28ae4c6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The base activity is set up first; only then are the withdraw-specific input title and
        // prefix text applied.
        super.onCreate(savedInstanceState);
        setInputTitle(R.string.payaccount_balance_withdraw_amount);
        setPrefixText(R.string.payaccount_balance_withdraw_path);
    }

    /**
     * Rebuilds the prompt line for the typed text by choosing one of four results: a hidden
     * prompt, the available-balance text, the service-charge text or an error message.
     */
    @Override
    public void showAmountHint(String amountText) {
        if (PatchProxy.isSupport(new Object[]{amountText}, this, patchRedirect, false,
                "d173b0defdd4863ebcc726edf15d6a14", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{amountText}, this, patchRedirect, false,
                    "d173b0defdd4863ebcc726edf15d6a14", new Class[]{String.class}, Void.TYPE);
            return;
        } else if (this.balanceRoute == null || this.payment == null) {
            // Reached with at least one of the two null. The prompt is set to GONE unless the
            // route exists and the card is missing, so having both null also ends here.
            if (this.payment != null || this.balanceRoute == null) {
                this.promptContainer.setVisibility(8);
                return;
            }
            // No bound card: only the balance limits the amount
            this.promptContainer.setVisibility(0);
            if (!TextUtils.isEmpty(amountText)) {
                boolean exceedsBalance;
                // Example: with balance 100, input 120 compares greater and shows the over-balance
                // error, while input 80 goes on to the service-charge prompt.
                BigDecimal mInputAmount = getAmount();
                if (com.meituan.android.paybase.utils.AmountUtils.compare(mInputAmount, this.balanceRoute.totalBalance()) > 0) {
                    exceedsBalance = true;
                } else {
                    exceedsBalance = false;
                }
                if (exceedsBalance) {
                    showError(getString(R.string.payaccount_balance_withdraw_amount_more_than_available));
                } else {
                    updateContractVisibility();
                }
            } else {
                // An empty field resets the prompt to the plain available-balance text, with the
                // withdraw-all link visible.
                initViews();
            }
        } else {
            // Both route and card exist, so the amount must fit both the total balance and the
            // card's amount from payment.getAmount().
            this.promptContainer.setVisibility(0);
            BigDecimal paymentAmount = new BigDecimal(this.payment.getAmount());
            BigDecimal totalBalance = this.balanceRoute.totalBalance();
            if (!TextUtils.isEmpty(amountText)) {
                boolean paymentAmountCoversBalance;
                boolean exceedsBalance;
                boolean exceedsPaymentAmount;
                BigDecimal inputAmount = getAmount();
                if (com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, totalBalance) > 0) {
                    exceedsBalance = true;
                } else {
                    exceedsBalance = false;
                }
                if (com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, paymentAmount) > 0) {
                    exceedsPaymentAmount = true;
                } else {
                    exceedsPaymentAmount = false;
                }
                if (exceedsBalance || exceedsPaymentAmount) {
                    // True when the card amount is at least the balance, because max(balance,
                    // card) then equals the card amount.
                    if (com.meituan.android.paybase.utils.AmountUtils.compare(com.meituan.android.paybase.utils.AmountUtils.max(totalBalance, paymentAmount), paymentAmount) == 0) {
                        paymentAmountCoversBalance = true;
                    } else {
                        paymentAmountCoversBalance = false;
                    }
                    if (paymentAmountCoversBalance) {
                        // Example with balance 100 and card amount 500: input 200 is over the
                        // balance but within the card, so the over-balance message shows. Input
                        // 600 gets the card's own exceed text. With balance 500 and card 100, any
                        // overflow shows the card's text.
                        if (com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, totalBalance) > 0 && com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, paymentAmount) <= 0) {
                            showError(getString(R.string.payaccount_balance_withdraw_amount_more_than_available));
                        } else {
                            showError(this.payment.getExceedDesc());
                        }
                    } else {
                        showError(this.payment.getExceedDesc());
                    }
                } else {
                    updateContractVisibility();
                }
            } else {
                // An empty field still goes through updateContractVisibility, which computes a
                // charge from getAmount().
                updateContractVisibility();
            }
            // This runs after the branches above. So when the balance exceeds the card amount, the
            // withdraw-all link ends up INVISIBLE even though updateContractVisibility has just
            // made it VISIBLE.
            if (com.meituan.android.paybase.utils.AmountUtils.compare(totalBalance, paymentAmount) > 0) {
                this.withdrawAllView.setVisibility(4);
            }
        }
    }

    /**
     * Sets the default prompt: available balance in the normal text color, the prompt icon
     * INVISIBLE (it keeps its space) and the withdraw-all link VISIBLE. Reads balanceRoute without
     * a null check; its caller here, showAmountHint, reaches it only with a route present.
     */
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f7b7a7421ccb1deca96200b3b4850fb",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f7b7a7421ccb1deca96200b3b4850fb",
                    new Class[0], Void.TYPE);
            return;
        }
        this.promptView.setText(String.format(getString(R.string.payaccount_balance_withdraw_available), new Object[]{this.balanceRoute.getTotalBalance()}));
        this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        this.promptIconView.setVisibility(4);
        this.withdrawAllView.setVisibility(0);
    }

    public void updateContractVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "560b7e2d88d4fcce9bf0914b39acbb99",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "560b7e2d88d4fcce9bf0914b39acbb99",
                    new Class[0], Void.TYPE);
            return;
        }
        // The charge is computed for the currently typed amount at the route's rate. See
        // calculateServiceCharge for the zero and 0.01-minimum rules.
        BigDecimal serviceCharge = calculateServiceCharge(getAmount(), this.balanceRoute.getRate());
        // A positive charge replaces the balance text with the charge text and shows the prompt
        // icon. Tapping that icon opens the charge explanation page in onPromptIconClick.
        if (com.meituan.android.paybase.utils.AmountUtils.compare(serviceCharge, BigDecimal.ZERO) > 0) {
            String serviceChargeFormatTxt = getString(R.string.payaccount_balance_withdraw_service_charge);
            this.promptView.setText(String.format(serviceChargeFormatTxt, new Object[]{serviceCharge}));
            this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
            this.promptIconView.setVisibility(0);
        } else {
            this.promptView.setText(String.format(getString(R.string.payaccount_balance_withdraw_available), new Object[]{this.balanceRoute.getTotalBalance()}));
            this.promptView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
            this.promptIconView.setVisibility(4);
        }
        // The withdraw-all link is made visible in both cases; showAmountHint may hide it again
        // afterwards.
        this.withdrawAllView.setVisibility(0);
    }

    /**
     * Shows the message in the serious-error color and makes both the prompt icon and the
     * withdraw-all link INVISIBLE. A later updateContractVisibility or initViews call restores the
     * normal color and the link.
     */
    public void showError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "4057438358c5ac4843e3316f39edb414",
                4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "4057438358c5ac4843e3316f39edb414",
                    new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.promptView.setText(error);
        this.promptView.setTextColor(getResources().getColor(R.color.paybase__serious_error_text_color));
        this.promptIconView.setVisibility(4);
        this.withdrawAllView.setVisibility(4);
    }

    /**
     * Sets only the enabled state of the confirm button; the prompt text is left to
     * showAmountHint.
     */
    @Override
    public void showInputError(String amountText) {
        if (PatchProxy.isSupport(new Object[]{amountText}, this, patchRedirect, false,
                "d457c4372eac2dfadadb27deb5dfe3c9", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{amountText}, this, patchRedirect, false,
                    "d457c4372eac2dfadadb27deb5dfe3c9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        BigDecimal inputAmount = getAmount();
        // Confirm is enabled only when the agreement checkbox exists and is checked, and one of
        // two amount rules holds. Rule one: the route has no payment list and the amount is at
        // most the balance (no lower bound is checked). Rule two: a card exists, the field is
        // non-empty, and the amount is above 0.00 and at most both the card amount and the
        // balance. Example with a payment list, checkbox checked, card 500 and balance 100: input
        // 80 enables, while 0 or 120 disables.
        if (!(this.qdbContractCheckBox != null && this.qdbContractCheckBox.isChecked())
                || !((this.balanceRoute != null && this.balanceRoute.getPaymentListPage() == null && com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, this.balanceRoute.totalBalance()) <= 0)
                || (this.payment != null
                && !TextUtils.isEmpty(amountText)
                && com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount,
                Double.valueOf(this.payment.getAmount())) <= 0
                && com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, com.meituan.android.paybase.utils.AmountUtils.parse("0.00")) > 0
                && com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount,
                this.balanceRoute.totalBalance()) <= 0))) {
            this.confirmButton.setEnabled(false);
        } else {
            this.confirmButton.setEnabled(true);
        }
    }

    @Override
    public void submitPayment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d62ded2cd2a23af157cd4afc03f118b5",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d62ded2cd2a23af157cd4afc03f118b5",
                    new Class[0], Void.TYPE);
            return;
        }
        // Click analytics are logged before any check, so every confirm tap is counted whichever
        // branch follows.
        AnalyseUtils.logEvent("b_p3z6wkxm", getString(R.string.payaccount_balance_click_withdraw_confirm), null, AnalyseUtils.EventType.CLICK, -1);
        AnalyseUtils.logBidEvent("b_71pnksrf", (Map) null);
        releaseConfirmButton();
        // The first branch covers a selected card. The else branch runs only when there is no card
        // but a route exists, and sends the user to bind one.
        if (this.payment != null || this.balanceRoute == null) {
            BigDecimal serviceCharge = calculateServiceCharge(getAmount(), this.balanceRoute.getRate());
            // The total leaving the balance is the typed amount plus its charge. Example: balance
            // 100, rate 0.001 and input 100 give a charge of 0.1 and a total of 100.1.
            BigDecimal withdrawTotal = com.meituan.android.paybase.utils.AmountUtils.add(getAmount(), serviceCharge);
            // Amount plus charge exceeds the balance but fits the card: offer to withdraw everything
            if (this.payment != null && this.balanceRoute != null
                    && com.meituan.android.paybase.utils.AmountUtils.compare(withdrawTotal, this.balanceRoute.totalBalance()) > 0
                    && com.meituan.android.paybase.utils.AmountUtils.compare(withdrawTotal,
                    Double.valueOf(this.payment.getAmount())) <= 0) {
                // Continuing the example with card amount 500: 100.1 is over the balance but
                // within the card. The dialog therefore offers 99.9 (the balance minus its own
                // charge) and quotes 0.1, the charge on the typed amount.
                showWithdrawAllDialog(String.valueOf(calculateMaxWithdrawAmount(this.balanceRoute)), String.valueOf(serviceCharge));
            } else if (this.payment != null && this.payment.getCardInfo() != null) {
                // Otherwise, when the card has card info, the field is cleared and identity
                // verification starts. Without card info nothing further happens.
                clearInput();
                startIdentityAuth(buildVerifyPswConfig());
            }
        } else {
            // No card: the typed amount is dropped before leaving for the bind-card page.
            if (!TextUtils.isEmpty(getInputContent())) {
                clearInput();
            }
            if (!TextUtils.isEmpty(this.balanceRoute.getBindcardUrl())) {
                // Request code 13 brings the bind-card result back to onActivityResult, which
                // refreshes the card list.
                UrlNavigator.openUrlForResult(this, this.balanceRoute.getBindcardUrl(), 13);
            } else {
                // A missing bind-card URL is only logged under the urlIsNull key, and the user
                // stays on this page.
                CatLogger.log("urlIsNull", "提现页使用i版绑定新卡链接为空");
            }
            AnalyseUtils.logBidEvent("b_fg6na00g", (Map) null);
        }
    }

    @Override
    public void showCardPayment(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, this, patchRedirect, false,
                "bab29d64165ff2ba083e1baa8fef3f7c", 4611686018427387904L,
                new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, patchRedirect, false,
                    "bab29d64165ff2ba083e1baa8fef3f7c", new Class[]{Payment.class}, Void.TYPE);
            return;
        }
        // This is the card-switch path. Like the bind-card branch of submitPayment, it clears the
        // input and opens the card's submit URL under request code 13, so the same
        // onActivityResult handling refreshes the list.
        if (!TextUtils.isEmpty(getInputContent())) {
            clearInput();
        }
        if (!TextUtils.isEmpty(payment.getSubmitUrl())) {
            UrlNavigator.openUrlForResult(this, payment.getSubmitUrl(), 13);
        } else {
            CatLogger.log("urlIsNull", "提现切卡页使用新卡链接为空");
        }
    }

    private void requestWithdrawCardList(long cardId) {
        if (PatchProxy.isSupport(new Object[]{new Long(cardId)}, this, patchRedirect, false,
                "6723d03ab76082b8d75c584c193155d1", 4611686018427387904L,
                new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cardId)}, this, patchRedirect, false,
                    "6723d03ab76082b8d75c584c193155d1", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Request code 12, with this activity as the callback, ties the reply to onRetrofitSuccess
        // or onRetrofitFailure and to the progress handling in onPageRefresh and onRequestDone.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 12).refreshWithdrawCardList(cardId);
    }

    @Override
    public void onPromptIconClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7613202cc3fa1f5bfd8498b8599faae3",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7613202cc3fa1f5bfd8498b8599faae3",
                    new Class[0], Void.TYPE);
        } else if (this.balanceRoute != null) {
            // Opens the service-charge explanation page when the route has a non-empty URL;
            // otherwise the tap does nothing.
            String url = this.balanceRoute.getServiceChargeIntroductionUrl();
            if (!TextUtils.isEmpty(url)) {
                UrlNavigator.openUrl(this, url);
            }
        }
    }

    @Override
    public void onWithdrawAllClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb85963337396bab7d1acbe1b5c35a30",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb85963337396bab7d1acbe1b5c35a30",
                    new Class[0], Void.TYPE);
            return;
        }
        if (this.balanceRoute != null) {
            // Fills the field with the largest amount whose charge still fits in the balance, e.g.
            // 99.9 for balance 100 at rate 0.001. The field is left unchanged when there is no
            // route, but the event is logged either way.
            setInputContent(String.valueOf(calculateMaxWithdrawAmount(this.balanceRoute)));
        }
        AnalyseUtils.logBidEvent("b_fn6ksuq3", (Map) null);
    }

    private void showWithdrawAllDialog(String totalWithdraw, String serviceCharge) {
        if (PatchProxy.isSupport(new Object[]{totalWithdraw, serviceCharge}, this, patchRedirect, false,
                "558c088588414ad6c37da3943ac75d36", 4611686018427387904L,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{totalWithdraw, serviceCharge}, this, patchRedirect, false,
                    "558c088588414ad6c37da3943ac75d36", new Class[]{String.class, String.class},
                    Void.TYPE);
            return;
        }
        // totalWithdraw fills the first format argument and serviceCharge the second.
        String content = String.format(getString(R.string.payaccount_balance_withdraw_all_dialog_content), new Object[]{totalWithdraw, serviceCharge});
        // The dialog has no title. The left button clears the amount and the right button fills in
        // the maximum, both through the static helpers at the end of the class.
        new DialogFactory.Builder(this)
                .setTitle(null)
                .setMessage(content)
                .setLeftButton(getString(R.string.cancel), dialog -> dismissClearAmount(this, dialog))
                .setRightButton(getString(R.string.payaccount_balance_withdraw_all),
                        dialog -> dismissConfirmWithdrawAll(this, dialog)).build()
                .show();
    }

    private void clearWithdrawAmount(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "0ad5a067fdeeec6e80558cae78e6d262",
                4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "0ad5a067fdeeec6e80558cae78e6d262",
                    new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Only the input is reset; the dialog argument is not used here.
            setInputContent("");
        }
    }

    private void confirmWithdrawAll(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "491c1464e67306cdf7dd32565ee742b3",
                4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "491c1464e67306cdf7dd32565ee742b3",
                    new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Accepting the dialog reuses the withdraw-all tap handler, so the field gets the
            // maximum amount and the same withdraw-all event is logged.
            onWithdrawAllClick();
        }
    }

    private WithdrawVerifyPswDialogConfig buildVerifyPswConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e6b6f9754deb028ac6dbc712f5a55c99",
                4611686018427387904L, new Class[0], WithdrawVerifyPswDialogConfig.class)) {
            return (WithdrawVerifyPswDialogConfig) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "e6b6f9754deb028ac6dbc712f5a55c99", new Class[0], WithdrawVerifyPswDialogConfig.class);
        }
        // Collects the amount, card id, rate and withdraw number for WithdrawIdentityAuthActivity.
        // Both payment and balanceRoute must be non-null when this is called.
        WithdrawVerifyPswDialogConfig config = new WithdrawVerifyPswDialogConfig();
        config.setAmount(String.valueOf(getAmount()));
        // The card id is left unset when there is no card info; submitPayment only calls this when
        // card info exists.
        if (this.payment.getCardInfo() != null) {
            config.setCardId(this.payment.getCardInfo().getBankCard());
        }
        config.setRate(this.balanceRoute.getRate());
        config.setWithdrawNo(this.balanceRoute.getWithdrawNo());
        return config;
    }

    private void startIdentityAuth(WithdrawVerifyPswDialogConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "77d6b893e4a523fdbd8eb8d396abe5bc",
                4611686018427387904L, new Class[]{WithdrawVerifyPswDialogConfig.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false,
                    "77d6b893e4a523fdbd8eb8d396abe5bc",
                    new Class[]{WithdrawVerifyPswDialogConfig.class}, Void.TYPE);
            return;
        }
        // The config travels in the intent under extra_psw_dialog_config, along with the class tag
        // and the verify type. Because startActivity is used, no result comes back to
        // onActivityResult.
        Intent intent = new Intent(this, WithdrawIdentityAuthActivity.class);
        intent.putExtra("extra_psw_dialog_config", config);
        intent.putExtra("extra_cid", TAG3);
        intent.putExtra("verify_type", 25);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false,
                "1a34fc9bce8c26eb7e11143184c8b133", 4611686018427387904L,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false,
                    "1a34fc9bce8c26eb7e11143184c8b133",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Base handling runs first; only request code 13, from the bind-card or card-switch pages,
        // is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 13:
                // Success is result code 10 with data. resultData must be a JSON object with a
                // numeric bankCardID, which is sent with the card-list refresh.
                if (resultCode == 10 && data != null) {
                    String result = data.getStringExtra("resultData");
                    try {
                        requestWithdrawCardList(new JSONObject(result).getLong("bankCardID"));
                        return;
                    } catch (JSONException e) {
                        // A missing or malformed bankCardID is logged as an analytics event with
                        // the scene WithdrawActivity_onActivityResult and the exception message,
                        // and no refresh is made.
                        AnalyseUtils.logBidEvent("b_an74lgy8", new AnalyseUtils.MapBuilder().add("scene", TAG3 + "_onActivityResult").add("message", e.getMessage()).build());
                        return;
                    }
                }
                // Any other result code, or missing data, is recorded as a failed bind-card custom
                // event.
                AnalyseUtils.logCustomEvent(new AnalyseUtils.MapBuilder().add("withdraw_bind_card", "fail").build());
                return;
            default:
                return;
        }
    }

    // Charge is rate * amount with a minimum of 0.01; zero when amount or rate is zero
    private BigDecimal calculateServiceCharge(BigDecimal inputAmount, String rate) {
        if (PatchProxy.isSupport(new Object[]{inputAmount, rate}, this, patchRedirect, false,
                "6ca32dd520ec27f7d42c4bf172bb221e", 4611686018427387904L,
                new Class[]{BigDecimal.class, String.class}, BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[]{inputAmount, rate}, this, patchRedirect, false,
                    "6ca32dd520ec27f7d42c4bf172bb221e",
                    new Class[]{BigDecimal.class, String.class}, BigDecimal.class);
        }
        // The rate string is parsed as an exact decimal; a non-numeric string makes new BigDecimal
        // throw NumberFormatException.
        BigDecimal serviceRate = new BigDecimal(rate);
        if (com.meituan.android.paybase.utils.AmountUtils.compare(inputAmount, BigDecimal.ZERO) == 0 || com.meituan.android.paybase.utils.AmountUtils.compare(serviceRate, BigDecimal.ZERO) == 0) {
            return com.meituan.android.paybase.utils.AmountUtils.parse("0.00");
        }
        // Example: amount 100 at rate 0.001 gives 0.1, while amount 5 at the same rate gives
        // 0.005, which the minimum raises to 0.01.
        return com.meituan.android.paybase.utils.AmountUtils.max(com.meituan.android.paybase.utils.AmountUtils.multiply(serviceRate, inputAmount),
                com.meituan.android.paybase.utils.AmountUtils.parse("0.01"));
    }

    // Balance minus its service charge, never below zero
    private BigDecimal calculateMaxWithdrawAmount(BalanceRoute balanceRoute) {
        if (PatchProxy.isSupport(new Object[]{balanceRoute}, this, patchRedirect, false,
                "25b649161beca8e2534f6a15460c3b16", 4611686018427387904L,
                new Class[]{BalanceRoute.class}, BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[]{balanceRoute}, this, patchRedirect, false,
                    "25b649161beca8e2534f6a15460c3b16", new Class[]{BalanceRoute.class}, BigDecimal.class);
        }
        // Example: balance 100 at rate 0.001 leaves 99.9. For balance 0.005 the charge rises to
        // the 0.01 minimum, the difference is -0.005, and taking the max with 0.00 returns zero.
        BigDecimal totalBalance = balanceRoute.totalBalance();
        return com.meituan.android.paybase.utils.AmountUtils.max(com.meituan.android.paybase.utils.AmountUtils.subtract(totalBalance,
                calculateServiceCharge(totalBalance, balanceRoute.getRate())),
                com.meituan.android.paybase.utils.AmountUtils.parse("0.00"));
    }

    @Override
    public void onRetrofitSuccess(int requestCode, Object response) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), response}, this,
                patchRedirect, false, "90e32b8663ebb68e2c87716061ce6459",
                4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), response},
                    this, patchRedirect, false, "90e32b8663ebb68e2c87716061ce6459",
                    new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Only request 12, the card-list refresh, is handled; other codes are ignored.
        switch (requestCode) {
            case 12:
                // The route's payment list is replaced by the reply's list even when that list is
                // null. The current card becomes the list's hung card only when a list came back;
                // otherwise the previous card is kept and shown again.
                if (response instanceof RefreshCardList) {
                    MtPaymentListPage paymentListPage = ((RefreshCardList) response).getPaymentListPage();
                    this.balanceRoute.setPaymentListPage(paymentListPage);
                    if (paymentListPage != null) {
                        this.payment = paymentListPage.getHungCard();
                    }
                    refreshPayment(this.payment);
                }
                // Logged for every request-12 success, including replies that are not a
                // RefreshCardList.
                AnalyseUtils.logBidEvent("b_0ro48m48", (Map) null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRetrofitFailure(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), error}, this,
                patchRedirect, false, "368a5adc27f3c60dfb99eb3b259f3a88",
                4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), error},
                    this, patchRedirect, false, "368a5adc27f3c60dfb99eb3b259f3a88",
                    new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case 12:
                // Refresh failures go to the shared ErrorHandler, which is given
                // BalanceActivity.class along with the error.
                ErrorHandler.handleException(this, error, BalanceActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageRefresh(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this,
                patchRedirect, false, "c29161eb556d5167de5104526818d648",
                4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this,
                    patchRedirect, false, "c29161eb556d5167de5104526818d648",
                    new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Progress is shown for any request code, but onRequestDone hides it only for request
            // 12, the only request this class starts.
            showProgress();
        }
    }

    @Override
    public void onRequestDone(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this,
                patchRedirect, false, "8e5fc4425421dfc0b6c7954820f90c0e",
                4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode)}, this,
                    patchRedirect, false, "8e5fc4425421dfc0b6c7954820f90c0e",
                    new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (requestCode == 12) {
            hideProgress();
        }
    }

    // Called from the withdraw-all dialog's cancel button
    public static void dismissClearAmount(WithdrawActivity that, Dialog paramDialog) {
        // Forwards to the instance's private clearWithdrawAmount, which empties the field and
        // ignores the dialog.
        that.clearWithdrawAmount(paramDialog);
    }

    // Called from the withdraw-all dialog's confirm button
    public static void dismissConfirmWithdrawAll(WithdrawActivity that, Dialog paramDialog) {
        // Forwards to confirmWithdrawAll, which refills the field with the maximum withdrawable
        // amount.
        that.confirmWithdrawAll(paramDialog);
    }
}
