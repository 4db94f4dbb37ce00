/*
 * Drives the deposit screen on top of DepositAndWithdrawBaseActivity by supplying the
 * deposit-specific amount hint, confirm-button rule and confirm action, and by handling the
 * network and activity results that follow. Confirming with a bound card sends a confirm request
 * of type 19. Its returned URL opens the payment page with request code 20, and a successful pay
 * result returns to the balance page. With no selected payment, confirming opens the bind-card
 * page with request code 13; a result code of 10 from it triggers a card-list refresh of type 12,
 * which replaces the route's payment list and reselects a payment. Every method first checks the
 * static changeQuickRedirect through PatchProxy and hands the call to PatchProxy.accessDispatch
 * instead of running its own body when PatchProxy reports support.
 */
package com.meituan.android.wallet.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.utils.PayLauncher;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.retrofit.PayRetrofit;
import com.meituan.android.paycommon.lib.utils.ExceptionHandler;
import com.meituan.android.resources.R;
import com.meituan.android.wallet.balance.bean.DepositConfirm;
import com.meituan.android.wallet.balance.bean.RefreshCardList;
import com.meituan.android.wallet.retrofit.WalletRequestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends DepositAndWithdrawBaseActivity implements RequestCallback {
    /**
     * Shared by all instances; while it stays null, each method below skips PatchProxy and runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 615)) {
            // super.onCreate builds the views through initViews, and setInputTitle and
            // setSelectPrefix do nothing while their views are null, so both calls have to come
            // after it.
            super.onCreate(savedInstanceState);
            setInputTitle(R.string.wallet__balance_deposit_amount);
            setSelectPrefix(R.string.wallet__balance_deposit_path);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 615);
    }

    /**
     * With a selected payment, the prompt row shows its normal description in the regular colour
     * when the input is empty or between 0 and the payment's limit, and its exceed description in
     * the error colour otherwise. For example, with a limit of 500, "600" gives the exceed text
     * while "abc" parses to 0 and gives the normal text. With no selected payment the prompt row
     * is hidden.
     */
    @Override
    protected void updateAmountHint(String content) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 616)) {
            PatchProxy.accessDispatchVoid(new Object[]{content}, this, changeQuickRedirect, false, 616);
        } else if (this.selectedPayment != null) {
            this.promptContainer.setVisibility(View.VISIBLE);
            // A negative value such as "-1" fails the >= 0 check and is shown as exceeding.
            if (TextUtils.isEmpty(content) || (parseAmount(content) >= 0.0f && parseAmount(content) <= this.selectedPayment.getAmount())) {
                this.promptView.setText(this.selectedPayment.getAmountDesc());
                this.promptView.setTextColor(getResources().getColor(R.color.paycommon_text_color_3));
                return;
            }
            this.promptView.setText(this.selectedPayment.getExceedDesc());
            this.promptView.setTextColor(getResources().getColor(R.color.paycommon_serious_error_text_color));
        } else {
            this.promptContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The button is enabled only when the contract box exists and is checked and, unless the route
     * is present without a payment list page, a payment is selected and the amount is above 0 and
     * at most its limit. For example, with a limit of 500, "0" and "501" disable it and "500"
     * enables it. When initViews first calls this, contractCheckBox is still null, so the button
     * starts disabled.
     */
    @Override
    protected void updateConfirmButton(String content) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 617)) {
            PatchProxy.accessDispatchVoid(new Object[]{content}, this, changeQuickRedirect, false, 617);
        } else if (this.contractCheckBox == null || !this.contractCheckBox.isChecked()) {
            this.confirmButton.setEnabled(false);
        } else if ((this.balanceRoute == null || this.balanceRoute.getPaymentListPage() != null) && (this.selectedPayment == null || TextUtils.isEmpty(content) || !(parseAmount(content) > 0.0f) || !(parseAmount(content) <= this.selectedPayment.getAmount()))) {
            // If balanceRoute is non-null but has no payment list page, the amount checks are
            // skipped, so the checked box alone enables the button.
            this.confirmButton.setEnabled(false);
        } else {
            this.confirmButton.setEnabled(true);
        }
    }

    /**
     * Runs after the base click handler has put the button into loading. Without a selected
     * payment but with a route, it hides the keyboard if something was typed, stops the loading
     * and opens the bind-card URL for request code 13. With a selected payment that carries card
     * info, it sends the deposit confirm with the card id and the amount formatted to two
     * decimals, and leaves the loading state for the request callbacks to end.
     */
    @Override
    protected void onConfirm() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 618)) {
            // The click is reported as an analytics event before either branch runs.
            AnalyseUtils.reportEvent("b_5gkiqo59", getString(R.string.wallet__balance_click_deposit_confirm), null, AnalyseUtils.EventType.CLICK, null);
            if (this.selectedPayment == null && this.balanceRoute != null) {
                if (!TextUtils.isEmpty(getInputContent())) {
                    dismissInputPopup();
                }
                resetConfirmButton();
                BalanceNavigator.openUrlForResult(this, this.balanceRoute.getBindcardUrl(), 13);
            } else if (this.selectedPayment != null && this.selectedPayment.getCardInfo() != null) {
                confirmDeposit(this.selectedPayment.getCardInfo().getBankCard(), formatAmount(getInputAmount()));
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 618);
        }
    }

    /**
     * Called by the base when a "cardpay" payment is picked in the bank dialog; the page's result
     * comes back under request code 13, like the bind-card page.
     */
    @Override
    protected void openSubmitUrl(Payment payment) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 619)) {
            if (!TextUtils.isEmpty(getInputContent())) {
                dismissInputPopup();
            }
            BalanceNavigator.openUrlForResult(this, payment.getSubmitUrl(), 13);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{payment}, this, changeQuickRedirect, false, 619);
    }

    /**
     * Request type 19 routes the reply to the confirm branches of onRequestSuccess and
     * onRequestError, which receive it because this activity is passed as the callback.
     */
    private void confirmDeposit(String bankCardId, String depositAmount) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bankCardId, depositAmount}, this, changeQuickRedirect, false, 620)) {
            PayRetrofit.getInstance().create(WalletRequestService.class, this, 19).confirmDeposit(bankCardId, depositAmount);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{bankCardId, depositAmount}, this, changeQuickRedirect, false, 620);
    }

    /**
     * Request type 12 routes the reply to the card-list branches of the same callbacks.
     */
    private void refreshDepositCardList(long cardId) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, 621)) {
            PayRetrofit.getInstance().create(WalletRequestService.class, this, 12).refreshDepositCardList(cardId);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Long(cardId)}, this, changeQuickRedirect, false, 621);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 622)) {
            super.onActivityResult(requestCode, resultCode, data);
            // 20: deposit payment page, 13: card binding / submit page
            if (requestCode == 20) {
                // Only RESULT_OK with data is examined; any other outcome from the payment page
                // leaves the screen as it is.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handlePayResult(data);
                }
            } else if (requestCode == 13 && resultCode == 10 && data != null) {
                // Only result code 10 from the request-13 page is handled: resultData is parsed as
                // JSON and its "bankCardID" is used to refresh the list.
                String resultData = data.getStringExtra("resultData");
                try {
                    // A null resultData becomes "", which the JSONObject constructor rejects with
                    // JSONException, as getLong does for a missing "bankCardID", so both cases end
                    // in the empty catch with no refresh.
                    refreshDepositCardList(new JSONObject(resultData == null ? "" : resultData).getLong("bankCardID"));
                } catch (JSONException e) {
                    // malformed result data is ignored
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 622);
        }
    }

    private void handlePayResult(Intent data) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 623)) {
            // A missing extra reads as -1; only 1 returns to the balance page, and any other value
            // keeps the user on this screen.
            int payResult = data.getIntExtra("pay_result", -1);
            if (payResult == 1) {
                goBackToBalance();
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 623);
    }

    @Override
    public void onRequestSuccess(int requestType, Object bean) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestType), bean}, this, changeQuickRedirect, false, 624)) {
            // For the confirm reply the loading state ends first; the payment page opens only if
            // the bean is a DepositConfirm with a non-empty URL, and its result returns as request
            // code 20.
            if (requestType == 19) {
                resetConfirmButton();
                if (bean instanceof DepositConfirm) {
                    String submitUrl = ((DepositConfirm) bean).getUrl();
                    if (!TextUtils.isEmpty(submitUrl)) {
                        dismissInputPopup();
                        PayLauncher.startPay(this, submitUrl, 20);
                    }
                }
            } else if (requestType == 12 && (bean instanceof RefreshCardList)) {
                // The returned page replaces the route's list even when it is null, but the
                // selection changes only when a list came back; updateSelectedPayment then redraws
                // the label, hint, button text and button state.
                MtPaymentListPage list = ((RefreshCardList) bean).getPaymentListPage();
                this.balanceRoute.setPaymentListPage(list);
                if (list != null) {
                    this.selectedPayment = list.getSelectedBindBankOrBalance();
                }
                updateSelectedPayment(this.selectedPayment);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestType), bean}, this, changeQuickRedirect, false, 624);
        }
    }

    @Override
    public void onRequestError(int requestType, Exception error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestType), error}, this, changeQuickRedirect, false, 625)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestType), error}, this, changeQuickRedirect, false, 625);
            return;
        }
        // Both known request types report the error through ExceptionHandler with
        // BalanceActivity.class; only the confirm request also ends the button's loading state,
        // and other types are ignored.
        switch (requestType) {
            case 12:
                ExceptionHandler.handle(this, error, BalanceActivity.class);
                return;
            case 19:
                resetConfirmButton();
                ExceptionHandler.handle(this, error, BalanceActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestStart(int requestType) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 626)) {
            // Each request start dismisses any progress dialog rather than showing one.
            dismissProgressDialog();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 626);
        }
    }

    @Override
    public void onRequestRetry(int requestType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 627)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 627);
        } else if (requestType == 12) {
            // Only a retried card-list refresh shows the default progress indicator.
            showDefaultProgress();
        }
    }
}
