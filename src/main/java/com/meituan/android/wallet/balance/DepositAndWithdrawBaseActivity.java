/*
 * Builds the screen shared by deposit and withdraw: an amount input, a payment selector backed by
 * a bank dialog, a prompt row, a contract checkbox and a confirm button that can show loading.
 * onCreate reads the BalanceRoute from the intent, initViews then builds the layout and picks an
 * initial payment from the route's list, and updateSelectedPayment redraws everything that depends
 * on the selection. Typing, toggling the contract box and choosing a payment all feed into the
 * subclass hooks updateConfirmButton and updateAmountHint, while a confirm click starts the button
 * loading and passes control to the subclass onConfirm. Amounts travel as raw input text and are
 * turned into floats by parseAmount and into two-decimal strings by formatAmount. Each non-empty
 * method checks the static changeQuickRedirect through PatchProxy first and forwards the call to
 * PatchProxy.accessDispatch when it reports support.
 */
package com.meituan.android.wallet.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.android.pay.dialog.SelectBankDialogFragment;
import com.meituan.android.pay.hellodialog.SelectBankDialog;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.widgets.ProgressButton;
import com.meituan.android.resources.R;
import com.meituan.android.wallet.balance.bean.BalanceRoute;
import com.meituan.android.wallet.widget.input.AmountInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The class registers itself as click, check, bank-select and text listener, so every user action
 * on the screen passes through the methods below before reaching the four abstract hooks.
 */
public abstract class DepositAndWithdrawBaseActivity extends PayBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SelectBankDialog.OnBankSelectListener, AmountInputView.TextChangedListener {
    /**
     * Static and shared; while it is null, every method here runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initViews; several helpers below check it for null because they can be called
     * before the views exist.
     */
    private AmountInputView amountInput;
    protected ProgressButton confirmButton;
    protected CheckBox contractCheckBox;
    protected TextView contractContentView;
    protected LinearLayout contractContainer;
    /**
     * Read from the intent extra "extra_balance_route" and supplies the payment list, the
     * bind-card URL and button text, and the contract settings; every use in this class checks it
     * for null.
     */
    @MTPayNeedToPersist
    protected BalanceRoute balanceRoute;
    protected LinearLayout promptContainer;
    protected ImageView promptIconView;
    protected TextView promptView;
    protected LinearLayout selectBankContainer;
    private TextView selectPrefixView;
    private TextView selectResultView;
    /**
     * The current payment choice; null means no payment is selected, which DepositActivity treats
     * as a bind-card request on confirm.
     */
    @MTPayNeedToPersist
    protected Payment selectedPayment;
    protected TextView withdrawAllView;

    /**
     * Called from onClick right after the button starts loading; in this class, only onDestroy
     * stops that loading.
     */
    protected abstract void onConfirm();

    /**
     * Invoked from onPaymentSelected for a "cardpay" payment instead of storing that payment as
     * the selection.
     */
    protected abstract void openSubmitUrl(Payment payment);

    /**
     * Receives the raw input text on every change and after each selection update.
     */
    protected abstract void updateAmountHint(String str);

    /**
     * Receives the raw input text; it is also called when the contract box toggles and once during
     * initViews.
     */
    protected abstract void updateConfirmButton(String str);

    /**
     * These two hooks for the prompt icon and the withdraw-all text do nothing unless a subclass
     * overrides them.
     */
    protected void onPromptIconClick() {
    }

    protected void onWithdrawAllClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 582)) {
            // The route is read before super.onCreate and initViews, so it is already set when
            // initViews picks the first payment.
            this.balanceRoute = (BalanceRoute) getIntent().getSerializableExtra("extra_balance_route");
            super.onCreate(savedInstanceState);
            initViews();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 582);
    }

    private void initViews() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 583)) {
            setContentView(R.layout.wallet__balance_deposit_and_withdraw_base);
            // The input view is given the root and scroll views and then added to input_container;
            // its text changes come back through onAmountChanged.
            this.amountInput = new AmountInputView(this, (LinearLayout) findViewById(R.id.root_view), (ScrollView) findViewById(R.id.scroll_view));
            ((LinearLayout) findViewById(R.id.input_container)).addView(this.amountInput);
            this.amountInput.setTextChangedListener(this);
            this.confirmButton = (ProgressButton) findViewById(R.id.confirm_btn);
            this.confirmButton.setOnClickListener(this);
            // This runs before contractCheckBox is assigned, so the subclass sees a null checkbox
            // here.
            updateConfirmButton(getInputContent());
            this.selectBankContainer = (LinearLayout) findViewById(R.id.select_bank_container);
            this.selectPrefixView = (TextView) findViewById(R.id.select_prefix);
            this.selectResultView = (TextView) findViewById(R.id.select_result);
            this.selectResultView.setOnClickListener(this);
            this.promptContainer = (LinearLayout) findViewById(R.id.prompt_container);
            this.promptView = (TextView) findViewById(R.id.prompt);
            this.promptIconView = (ImageView) findViewById(R.id.prompt_icon);
            this.promptIconView.setOnClickListener(this);
            this.withdrawAllView = (TextView) findViewById(R.id.withdraw_all);
            this.withdrawAllView.setOnClickListener(this);
            this.contractContainer = (LinearLayout) findViewById(R.id.qdb_contract_container);
            this.contractCheckBox = (CheckBox) findViewById(R.id.qdb_contract_checkbox);
            this.contractCheckBox.setOnCheckedChangeListener(this);
            this.contractContentView = (TextView) findViewById(R.id.qdb_contract_content);
            this.contractContentView.setOnClickListener(this);
            // An initial payment is taken from the route's list only if none is set yet, so an
            // existing selection is kept.
            if (!(this.balanceRoute == null || this.balanceRoute.getPaymentListPage() == null || this.selectedPayment != null)) {
                this.selectedPayment = this.balanceRoute.getPaymentListPage().getSelectedBindBankOrBalance();
            }
            // Redraws the selection label, hint, button text, button state and contract row in one
            // pass.
            updateSelectedPayment(this.selectedPayment);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 583);
    }

    protected void updateSelectedPayment(Payment payment) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 584)) {
            // The label, hint, button text and button state are refreshed only once amountInput
            // exists, while the contract row is refreshed either way. The argument drives only the
            // label; the other steps read selectedPayment.
            if (this.amountInput != null) {
                showSelectedPayment(payment);
                updateAmountHint(getInputContent());
                updateConfirmText();
                updateConfirmButton(getInputContent());
            }
            updateContractVisibility();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{payment}, this, changeQuickRedirect, false, 584);
    }

    private void updateContractVisibility() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 585)) {
            if (this.contractContainer != null) {
                // The contract row is shown with the route's contract title only when the route
                // exists and asks for signing; otherwise it is hidden.
                if (this.balanceRoute == null || !this.balanceRoute.getNeedSign()) {
                    this.contractContainer.setVisibility(View.GONE);
                } else {
                    this.contractContainer.setVisibility(View.VISIBLE);
                    if (this.contractContentView != null) {
                        this.contractContentView.setText(this.balanceRoute.getContractTitle());
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 585);
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 586)) {
            if (v.getId() == R.id.select_result) {
                // The bank dialog opens only with a route list page and a current selection, and
                // it is seeded with the current amount.
                if (!(this.balanceRoute == null || this.balanceRoute.getPaymentListPage() == null || this.selectedPayment == null)) {
                    showSelectBankDialog(this, this.balanceRoute.getPaymentListPage(), this.selectedPayment, getInputAmount());
                }
            } else if (v.getId() == R.id.confirm_btn) {
                // Loading starts before onConfirm so that the subclass can end it with
                // resetConfirmButton once its action finishes or fails.
                this.confirmButton.startLoading();
                onConfirm();
            } else if (v.getId() == R.id.prompt_icon) {
                onPromptIconClick();
            } else if (v.getId() == R.id.withdraw_all) {
                onWithdrawAllClick();
            } else if (v.getId() == R.id.qdb_contract_content && this.balanceRoute != null && !TextUtils.isEmpty(this.balanceRoute.getContractUrl())) {
                // The contract text opens the route's contract URL only when one is set.
                BalanceNavigator.openUrl(this, this.balanceRoute.getContractUrl());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 586);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 587)) {
            PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, changeQuickRedirect, false, 587);
        } else if (buttonView.getId() == R.id.qdb_contract_checkbox) {
            // Toggling the contract box only re-evaluates the confirm button.
            updateConfirmButton(getInputContent());
        }
    }

    @Override
    public void onAmountChanged(String content) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 588)) {
            // Each text change updates the button state first, then the hint.
            updateConfirmButton(content);
            updateAmountHint(content);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{content}, this, changeQuickRedirect, false, 588);
    }

    @Override
    public void onPaymentSelected(Payment payment) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 589)) {
            // A "cardpay" choice opens its submit URL and leaves the selection unchanged, a
            // "quickbank" choice becomes the new selection, and a null payment or any other type
            // is ignored.
            if (payment != null && payment.getPayType().equals("cardpay")) {
                openSubmitUrl(payment);
            } else if (payment != null && payment.getPayType().equals("quickbank")) {
                this.selectedPayment = payment;
                updateSelectedPayment(this.selectedPayment);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{payment}, this, changeQuickRedirect, false, 589);
    }

    @Override
    public void onSelectBankDismissed() {
    }

    private void showSelectedPayment(Payment payment) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, 590)) {
            if (payment != null) {
                // The label is the payment name with the card's name extension appended directly,
                // so "Bank" plus " 1234" gives "Bank 1234"; a null payment hides the whole
                // selector row.
                String paymentStr = payment.getName();
                if (!(payment.getCardInfo() == null || TextUtils.isEmpty(payment.getCardInfo().getNameExt()))) {
                    paymentStr = paymentStr + payment.getCardInfo().getNameExt();
                }
                this.selectResultView.setText(paymentStr);
                this.selectBankContainer.setVisibility(View.VISIBLE);
                return;
            }
            this.selectBankContainer.setVisibility(View.GONE);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{payment}, this, changeQuickRedirect, false, 590);
    }

    private void showSelectBankDialog(FragmentActivity activity, MtPaymentListPage paymentListPage, Payment newSelectedPayment, float amount) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{activity, paymentListPage, newSelectedPayment, new Float(amount)}, this, changeQuickRedirect, false, 591)) {
            // The dialog gets the list, the current amount and the current selection; the user's
            // pick comes back through onPaymentSelected.
            SelectBankDialogFragment.newInstance(paymentListPage, amount, newSelectedPayment, SelectBankDialog.TitleType.CLOSE, false, true).show(activity.getSupportFragmentManager());
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{activity, paymentListPage, newSelectedPayment, new Float(amount)}, this, changeQuickRedirect, false, 591);
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 592)) {
            if (this.amountInput != null) {
                // The keyboard is hidden and the balance page is started before the default back
                // handling runs.
                this.amountInput.hideKeyboard();
            }
            goBackToBalance();
            super.onBackPressed();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 592);
    }

    protected void updateConfirmText() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 593)) {
            // Uses the selected payment's button text, or else the route's bind-card text; with
            // neither, the text is left unchanged.
            if (this.selectedPayment != null) {
                this.confirmButton.setText(this.selectedPayment.getConfirmButtonText());
            } else if (this.balanceRoute != null) {
                this.confirmButton.setText(this.balanceRoute.getBindcardButtonText());
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 593);
    }

    protected void goBackToBalance() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 594)) {
            // Used both on back and after a successful payment in DepositActivity.
            Intent balanceIntent = new Intent(this, BalanceActivity.class);
            // clear the activities stacked above the balance page
            balanceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(balanceIntent);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 594);
    }

    protected float getInputAmount() {
        // Parses the current input, so empty or unparsable input gives 0.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 595)) ? parseAmount(getInputContent()) : ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 595)).floatValue();
    }

    protected String getInputContent() {
        // Returns "" until amountInput has been built.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 596)) ? this.amountInput != null ? this.amountInput.getInputContent() : "" : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 596);
    }

    protected float parseFormattedAmount(float amount) {
        // Rounds through the two-decimal text form, so 3.14159 becomes "3.14" and then 3.14.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(amount)}, this, changeQuickRedirect, false, 597)) ? parseAmount(formatAmount(amount)) : ((Float) PatchProxy.accessDispatch(new Object[]{new Float(amount)}, this, changeQuickRedirect, false, 597)).floatValue();
    }

    protected float parseAmount(String amount) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{amount}, this, changeQuickRedirect, false, 598)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{amount}, this, changeQuickRedirect, false, 598)).floatValue();
        }
        try {
            // Null or empty input returns 0 without parsing; "12.5" gives 12.5, and "12a" gives 0
            // through the catch.
            if (!TextUtils.isEmpty(amount)) {
                return Float.parseFloat(amount);
            }
        } catch (NumberFormatException e) {
            // an unparsable amount counts as zero
        }
        return 0.0f;
    }

    protected String formatAmount(float amount) {
        // Always two decimals with at least one integer digit, e.g. 0.5 gives "0.50". The
        // separator is always a dot, whatever the default locale.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Float(amount)}, this, changeQuickRedirect, false, 599)) ? new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(amount) : (String) PatchProxy.accessDispatch(new Object[]{new Float(amount)}, this, changeQuickRedirect, false, 599);
    }

    protected void setSelectPrefix(int resId) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 600)) {
            // Before initViews has created the view, the text is dropped.
            if (this.selectPrefixView != null) {
                this.selectPrefixView.setText(getString(resId));
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 600);
    }

    protected void setInputTitle(int resId) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 601)) {
            // Before initViews has created the input, the title is dropped.
            if (this.amountInput != null) {
                this.amountInput.setTitle(getString(resId));
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 601);
    }

    protected void setContent(String content) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 602)) {
            // Writes text into the amount input; before initViews it is dropped.
            if (this.amountInput != null) {
                this.amountInput.setContent(content);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{content}, this, changeQuickRedirect, false, 602);
    }

    protected void dismissInputPopup() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 603)) {
            // Only the amount input's keyboard is hidden; nothing else is closed.
            if (this.amountInput != null) {
                this.amountInput.hideKeyboard();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 603);
    }

    @Override
    protected void onDestroy() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 604)) {
            // After super.onDestroy, the selection and route are cleared and any loading on the
            // confirm button is stopped.
            super.onDestroy();
            this.selectedPayment = null;
            this.balanceRoute = null;
            resetConfirmButton();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 604);
    }

    protected void resetConfirmButton() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 605)) {
            // Stops loading only while it is running, so repeated calls from onConfirm, the
            // request callbacks and onDestroy do nothing extra.
            if (this.confirmButton != null && this.confirmButton.isLoading()) {
                this.confirmButton.stopLoading();
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 605);
    }
}
