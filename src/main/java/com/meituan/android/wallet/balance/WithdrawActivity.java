/*
 * Runs the balance-withdraw screen. As the user types, updateAmountHint and updateConfirmButton
 * check the amount against the route's total balance and the selected payment method's limit, then
 * show an available-balance, service-charge or error prompt, and enable confirm only for a valid
 * amount. On confirm with no payment method, it opens the route's bind-card URL for a result.
 * Otherwise it either offers a withdraw-all dialog, when amount plus charge exceeds the balance,
 * or starts WithdrawIdentityAuthActivity. A bound card comes back as JSON with a bankCardID, which
 * triggers a card-list request whose response replaces the route's payment list and selected
 * payment.
 */
package com.meituan.android.wallet.balance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.utils.ExceptionUtils;
import com.meituan.android.paycommon.lib.utils.PayDialog;
import com.meituan.android.resources.R;
import com.meituan.android.wallet.balance.bean.BalanceRoute;
import com.meituan.android.wallet.balance.bean.RefreshCardList;
import com.meituan.android.wallet.balance.bean.WithdrawVerifyPswDialogConfig;
import com.meituan.android.wallet.retrofit.WalletRequestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestCallback so that the card-list request sent in refreshCardList reports back to
 * this activity's onRequest callbacks.
 */
public class WithdrawActivity extends DepositAndWithdrawBaseActivity implements RequestCallback {

    /**
     * Static and null unless assigned. When set and PatchProxy.isSupport accepts a method, that
     * method hands its arguments to PatchProxy and skips its own body, as each method below does
     * first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code shared by the bind-card URL and the submit URL, so a card bound through either
     * path reaches the same branch of onActivityResult.
     */
    private static final int REQUEST_RECHARGE = 13;
    /**
     * Tags the card-list request, and each request callback switches on it, so callbacks carrying
     * any other code do nothing.
     */
    private static final int REQUEST_REFRESH_CARD_LIST = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 648)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 648);
            return;
        }
        super.onCreate(savedInstanceState);
        // Relabels the shared input title and selection prefix with the withdraw strings before
        // the user sees the screen.
        setInputTitle(R.string.wallet__balance_withdraw_amount);
        setSelectPrefix(R.string.wallet__balance_withdraw_path);
    }

    @Override
    protected void updateAmountHint(String amountInput) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{amountInput}, this, changeQuickRedirect, false, 649)) {
            PatchProxy.accessDispatchVoid(new Object[]{amountInput}, this, changeQuickRedirect, false, 649);
            return;
        }
        // With a route but no payment method, the amount is still checked against the balance
        // alone. With no route at all, the prompt is hidden.
        if (balanceRoute == null || selectedPayment == null) {
            if (selectedPayment == null && balanceRoute != null) {
                promptContainer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(amountInput)) {
                    initViews();
                } else if (getInputAmount() > parseAmount(balanceRoute.getTotalBalance())) {
                    showError(getString(R.string.wallet__balance_withdraw_amount_more_than_available));
                } else {
                    updateContractVisibility();
                }
            } else {
                promptContainer.setVisibility(View.GONE);
            }
            return;
        }
        promptContainer.setVisibility(View.VISIBLE);
        double amountLimit = selectedPayment.getAmount();
        float totalBalance = parseAmount(balanceRoute.getTotalBalance());
        if (!TextUtils.isEmpty(amountInput)) {
            float input = getInputAmount();
            if (input > totalBalance || input > amountLimit) {
                // True when the limit is at least the balance, within a 0.0001 tolerance. With
                // balance 100 and limit 500, input 200 shows more-than-available and input 600
                // shows the exceed description. With balance 100 and limit 50, max minus limit is
                // 50, so input 80 gets the exceed description.
                if (Math.abs(Math.max(totalBalance, amountLimit) - amountLimit) <= 0.0001f) {
                    // 用户余额与可用支付方式额度满足,体现金额大于可用余额但小于账户额度
                    if (input > totalBalance && input <= amountLimit) {
                        showError(getString(R.string.wallet__balance_withdraw_amount_more_than_available));
                    } else {
                        showError(selectedPayment.getExceedDesc());
                    }
                } else {
                    showError(selectedPayment.getExceedDesc());
                }
            } else {
                updateContractVisibility();
            }
        } else {
            updateContractVisibility();
        }
        // Runs after updateContractVisibility, which sets withdraw-all visible, so it must stay
        // last. Withdraw-all fills an amount worked out from the balance alone, and here that
        // amount could pass the payment limit.
        if (totalBalance > amountLimit) {
            withdrawAllView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the prompt to the plain available-balance text in the normal colour, hides the charge
     * icon and shows withdraw-all. It reads balanceRoute, so callers must have a route, as
     * updateAmountHint checks.
     */
    protected void initViews() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 650)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 650);
            return;
        }
        promptView.setText(String.format(getString(R.string.wallet__balance_withdraw_available),
                balanceRoute.getTotalBalance()));
        promptView.setTextColor(getResources().getColor(R.color.paycommon_text_color_3));
        promptIconView.setVisibility(View.INVISIBLE);
        withdrawAllView.setVisibility(View.VISIBLE);
    }

    protected void updateContractVisibility() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 651)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 651);
            return;
        }
        // With rate "0.001", an input of 50 gives 0.05, while an input of 1 gives 0.001, which is
        // raised to the 0.01 minimum.
        float serviceCharge = calculateServiceCharge(getInputAmount(), balanceRoute.getRate());
        // The icon shows only when a charge applies, and only then can the user reach the charge
        // introduction link through onPromptIconClick.
        if (serviceCharge > 0) {
            String hint = getString(R.string.wallet__balance_withdraw_service_charge);
            promptView.setText(String.format(hint, serviceCharge));
            promptView.setTextColor(getResources().getColor(R.color.paycommon_text_color_3));
            promptIconView.setVisibility(View.VISIBLE);
        } else {
            // With no charge, the prompt falls back to the same available-balance text that
            // initViews shows.
            promptView.setText(String.format(getString(R.string.wallet__balance_withdraw_available),
                    balanceRoute.getTotalBalance()));
            promptView.setTextColor(getResources().getColor(R.color.paycommon_text_color_3));
            promptIconView.setVisibility(View.INVISIBLE);
        }
        withdrawAllView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error in the serious-error colour and hides both the charge icon and withdraw-all,
     * so an invalid amount cannot be followed straight by a withdraw-all tap. A later valid input
     * restores them through updateContractVisibility.
     */
    protected void showError(String error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 652)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 652);
            return;
        }
        promptView.setText(error);
        promptView.setTextColor(getResources().getColor(R.color.paycommon_serious_error_text_color));
        promptIconView.setVisibility(View.INVISIBLE);
        withdrawAllView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void updateConfirmButton(String amountInput) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{amountInput}, this, changeQuickRedirect, false, 653)) {
            PatchProxy.accessDispatchVoid(new Object[]{amountInput}, this, changeQuickRedirect, false, 653);
            return;
        }
        // Confirm stays disabled until the contract box is checked, whatever the amount.
        if (contractCheckBox != null && contractCheckBox.isChecked()) {
            // When the route carries no payment list page, only the balance bound is checked.
            if (balanceRoute != null && balanceRoute.getPaymentListPage() == null
                    && (parseAmount(amountInput) <= parseAmount(balanceRoute.getTotalBalance()))) {
                confirmButton.setEnabled(true);
            } else if (selectedPayment != null && !TextUtils.isEmpty(amountInput)
                    && parseAmount(amountInput) <= selectedPayment.getAmount()
                    && parseAmount(amountInput) > 0
                    && parseAmount(amountInput) <= parseAmount(balanceRoute.getTotalBalance())) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    protected void onConfirm() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 654)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 654);
            return;
        }
        // 点击提现,埋点
        AnalyseUtils.logEvent("b_p3z6wkxm", getString(R.string.wallet__balance_click_withdraw_confirm), null, AnalyseUtils.EventType.CLICK, null);
        resetConfirmButton();
        // With no payment method chosen, confirm opens the bind-card URL instead of withdrawing.
        // The card bound there comes back through onActivityResult under REQUEST_RECHARGE.
        if (selectedPayment == null && balanceRoute != null) {
            if (!TextUtils.isEmpty(getInputContent())) {
                // The input popup is dismissed only when something has been typed.
                dismissInputPopup();
            }
            UrlOpener.openForResult(this, balanceRoute.getBindcardUrl(), REQUEST_RECHARGE);
        } else {
            float serviceCharge = calculateServiceCharge(getInputAmount(), balanceRoute.getRate());
            if (selectedPayment != null && balanceRoute != null) {
                // The charge is added on top of the typed amount. Balance 100, rate 0.001 and
                // input 100 give a total of 100.1. That exceeds the balance, so if the limit
                // allows 100.1 the dialog offers 99.9 with a 0.1 charge.
                float total = serviceCharge + getInputAmount();
                float totalBalance = parseAmount(balanceRoute.getTotalBalance());
                if (total > totalBalance && total <= selectedPayment.getAmount()) {
                    showWithdrawAllDialog(formatAmount(calculateMaxAmount(balanceRoute)), formatAmount(serviceCharge));
                } else if (selectedPayment != null && selectedPayment.getCardInfo() != null) {
                    dismissInputPopup();
                    startIdentityAuth(buildVerifyConfig());
                }
            }
        }
    }

    @Override
    protected void openSubmitUrl(Payment payment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 655)) {
            PatchProxy.accessDispatchVoid(new Object[]{payment}, this, changeQuickRedirect, false, 655);
            return;
        }
        // Mirrors the bind-card path in onConfirm: dismiss the popup if there is input, then open
        // the URL under REQUEST_RECHARGE.
        if (!TextUtils.isEmpty(getInputContent())) {
            dismissInputPopup();
        }
        UrlOpener.openForResult(this, payment.getSubmitUrl(), REQUEST_RECHARGE);
    }

    private void refreshCardList(long bankCardID) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(bankCardID)}, this, changeQuickRedirect, false, 656)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(bankCardID)}, this, changeQuickRedirect, false, 656);
            return;
        }
        // PayRetrofit routes the outcome to onRequestStart, onRequestSuccess, onRequestFailure or
        // onRetryRequest with REQUEST_REFRESH_CARD_LIST.
        PayRetrofit.getInstance().create(WalletRequestService.class, this, REQUEST_REFRESH_CARD_LIST).refreshWithdrawCardList(bankCardID);
    }

    @Override
    protected void onPromptIconClick() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 657)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 657);
            return;
        }
        if (balanceRoute != null) {
            String urlStr = balanceRoute.getServiceChargeIntroductionUrl();
            // An empty or missing introduction URL makes the icon tap do nothing.
            if (!TextUtils.isEmpty(urlStr)) {
                UrlOpener.open(this, urlStr);
            }
        }
    }

    @Override
    protected void onWithdrawAllClick() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 658)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 658);
            return;
        }
        if (balanceRoute != null) {
            // Fills the input with the largest amount whose charge still fits in the balance, for
            // example 99.9 from a balance of 100 at rate 0.001.
            float amount = calculateMaxAmount(balanceRoute);
            setContent(formatAmount(amount));
        }
    }

    private void showWithdrawAllDialog(String withdrawAmount, String serviceCharge) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{withdrawAmount, serviceCharge}, this, changeQuickRedirect, false, 659)) {
            PatchProxy.accessDispatchVoid(new Object[]{withdrawAmount, serviceCharge}, this, changeQuickRedirect, false, 659);
            return;
        }
        // The content string takes the withdraw amount first and the service charge second, so
        // argument order must match the resource.
        String content = String.format(getString(R.string.wallet__balance_withdraw_all_dialog_content),
                withdrawAmount, serviceCharge);
        new PayDialog.Builder(this)
                .setTitle((String) null)
                .setMessage(content)
                .setLeftButton(getString(R.string.cancel), dialog -> clearAmountInput(dialog))
                .setRightButton(getString(R.string.wallet__balance_withdraw_all), dialog -> fillAllAmount(dialog))
                .build()
                .show();
    }

    private void clearAmountInput(Dialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 670)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 670);
            return;
        }
        setContent("");
    }

    private void fillAllAmount(Dialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 669)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 669);
            return;
        }
        onWithdrawAllClick();
    }

    /**
     * Dereferences selectedPayment and balanceRoute, which onConfirm has already checked to be
     * non-null. The card id is set only when card info exists, and the amount is the formatted
     * input without the charge.
     */
    private WithdrawVerifyPswDialogConfig buildVerifyConfig() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 660)) {
            return (WithdrawVerifyPswDialogConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 660);
        }
        WithdrawVerifyPswDialogConfig config = new WithdrawVerifyPswDialogConfig();
        config.setAmount(formatAmount(getInputAmount()));
        if (selectedPayment.getCardInfo() != null) {
            config.setCardId(selectedPayment.getCardInfo().getBankCard());
        }
        config.setRate(balanceRoute.getRate());
        config.setWithdrawNo(balanceRoute.getWithdrawNo());
        return config;
    }

    private void startIdentityAuth(WithdrawVerifyPswDialogConfig verifyConfig) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{verifyConfig}, this, changeQuickRedirect, false, 661)) {
            PatchProxy.accessDispatchVoid(new Object[]{verifyConfig}, this, changeQuickRedirect, false, 661);
            return;
        }
        // Launched with startActivity rather than for a result, so this screen gets nothing back
        // from the authentication step. The extras carry the config, this screen's name and verify
        // type 25.
        Intent intent = new Intent(this, WithdrawIdentityAuthActivity.class);
        intent.putExtra("extra_psw_dialog_config", verifyConfig);
        intent.putExtra("extra_cid", "WithdrawActivity");
        intent.putExtra("verify_type", 25);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 662)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 662);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_RECHARGE:
                // Only result code 10 is acted on. Any other result from the bind-card or submit
                // URL leaves the card list as it was.
                if (resultCode == 10) {
                    if (data != null) {
                        String result = data.getStringExtra("resultData");
                        try {
                            // A null result becomes "", which the JSONObject constructor rejects.
                            // That JSONException, or one from a missing bankCardID, is swallowed,
                            // so no refresh is requested.
                            JSONObject json = new JSONObject(result == null ? "" : result);
                            long bankCardID = json.getLong("bankCardID");
                            refreshCardList(bankCardID);
                        } catch (JSONException e) {
                            // ignore
                        }
                    }
                }
                break;
        }
    }

    private float calculateServiceCharge(float amount, String rateStr) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Float(amount), rateStr}, this, changeQuickRedirect, false, 663)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{new Float(amount), rateStr}, this, changeQuickRedirect, false, 663);
        }
        float rate = parseAmount(rateStr);
        float serviceCharge = 0.0f;
        // A zero amount or zero rate yields no charge, so the 0.01 minimum applies only to a real
        // withdrawal at a non-zero rate.
        if (amount != 0.0f && rate != 0.0f) {
            serviceCharge = Math.max(rate * amount, 0.01f);
        }
        // Both branches return through parseFormattedAmount, so callers compare and display the
        // same processed value.
        return parseFormattedAmount(serviceCharge);
    }

    private float calculateMaxAmount(BalanceRoute route) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{route}, this, changeQuickRedirect, false, 664)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{route}, this, changeQuickRedirect, false, 664);
        }
        float originalBalance = parseAmount(route.getTotalBalance());
        float serviceCharge = calculateServiceCharge(originalBalance, route.getRate());
        // Clamped at zero. A balance of 0.005 at rate 0.01 gets the 0.01 minimum charge, and 0.005
        // - 0.01 would otherwise be negative.
        float maxAmount = Math.max(originalBalance - serviceCharge, 0.0f);
        return parseFormattedAmount(maxAmount);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), o}, this, changeQuickRedirect, false, 665)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), o}, this, changeQuickRedirect, false, 665);
            return;
        }
        switch (requestCode) {
            case REQUEST_REFRESH_CARD_LIST:
                if (o instanceof RefreshCardList) {
                    RefreshCardList refreshCardList = (RefreshCardList) o;
                    MtPaymentListPage page = refreshCardList.getPaymentListPage();
                    // The route's list is replaced even when the new page is null. In that case
                    // updateConfirmButton falls back to its balance-only branch.
                    balanceRoute.setPaymentListPage(page);
                    if (page != null) {
                        // A null page keeps the previous selectedPayment, yet
                        // updateSelectedPayment still runs, so the screen is refreshed either way.
                        selectedPayment = page.getSelectedBindBankOrBalance();
                    }
                    updateSelectedPayment(selectedPayment);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, Exception e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, 666)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), e}, this, changeQuickRedirect, false, 666);
            return;
        }
        switch (requestCode) {
            case REQUEST_REFRESH_CARD_LIST:
                // Refresh failures go to ExceptionUtils with BalanceActivity.class. Failures for
                // any other code are ignored.
                ExceptionUtils.handleException(this, e, BalanceActivity.class);
                break;
        }
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 667)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 667);
            return;
        }
        // Dismisses the progress dialog whenever any request starts, whatever its code.
        dismissProgressDialog();
    }

    @Override
    public void onRetryRequest(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 668)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 668);
            return;
        }
        switch (requestCode) {
            case REQUEST_REFRESH_CARD_LIST:
                // A retried card-list request shows the default progress indicator again. Retries
                // for other codes show nothing.
                showDefaultProgress();
                break;
        }
    }

}
