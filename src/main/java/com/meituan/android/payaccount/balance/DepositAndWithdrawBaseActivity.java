/*
 * Base screen for moving money between the balance and a bank card, shared by deposit and withdraw
 * subclasses. onCreate reads the BalanceRoute from the intent, then initViews builds the amount
 * input and wires every control to this activity. refreshPayment is the common refresh path: it
 * redraws the selected card, the amount hint, the confirm label, the input error and the contract
 * row from the shared balanceRoute and payment fields. Subclasses supply hint, error, card-payment
 * and submit behaviour through the abstract methods. Every method first asks PatchProxy.isSupport
 * and, if it agrees, hands the call to accessDispatch instead of running its own body.
 */
package com.meituan.android.payaccount.balance;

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

import com.meituan.android.pay.hellodialog.SelectBankDialog;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.pay.model.bean.Payment;
import com.meituan.android.pay.utils.BankDialogFactory;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.balance.bean.BalanceRoute;
import com.meituan.android.payaccount.balance.widget.AmountInputView;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.utils.AmountUtils;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.UrlNavigator;
import com.meituan.android.paybase.widgets.ProgressButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Acts as the listener for clicks, the contract checkbox, bank-dialog selection and amount typing,
 * so every user event comes back through the methods below.
 */
public abstract class DepositAndWithdrawBaseActivity extends PayBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SelectBankDialog.BankSelectListener,
        AmountInputView.AmountInputListener {

    /**
     * Passed to every PatchProxy check; while it stays null the normal method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Protected so subclasses can compare or fill amounts against these fixed two-decimal strings.
     */
    protected static final String ZERO_AMOUNT = "0.00";
    protected static final String MIN_AMOUNT = "0.01";

    private static final String TAG = "DepositAndWithdrawBase";
    private static final boolean DEBUG = false;

    protected LinearLayout selectBankContainer;

    private TextView selectPrefixView;

    private TextView selectResultView;

    protected LinearLayout promptContainer;

    protected TextView promptView;

    protected ImageView promptIconView;

    protected TextView withdrawAllView;

    protected ProgressButton confirmButton;

    protected LinearLayout qdbContractContainer;

    protected CheckBox qdbContractCheckBox;

    protected TextView contractContentView;

    /**
     * Read from the intent extra "extra_balance_route" in onCreate. It supplies the card list
     * page, the default card, the bind-card button text and the contract data, and is cleared in
     * onDestroy.
     */
    @MTPayNeedToPersist
    protected BalanceRoute balanceRoute;

    private AmountInputView amountInputView;

    /**
     * The card chosen for the transfer. It starts as the route's hung card, changes only through a
     * "quickbank" selection, and is cleared in onDestroy. While it is null the bank row is hidden
     * and the confirm button shows the bind-card text.
     */
    @MTPayNeedToPersist
    protected Payment payment;

    public DepositAndWithdrawBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0de3feb15b38142e2223266bb53e4ee4", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0de3feb15b38142e2223266bb53e4ee4", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * balanceRoute is assigned before super.onCreate, so it is already set when super.onCreate
     * runs and when initViews reads it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "a482a516a0db97a65edbfde2c8cc3fbf", RobustBitConfig.DEFAULT_VALUE, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "a482a516a0db97a65edbfde2c8cc3fbf", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        balanceRoute = (BalanceRoute) this.getIntent().getSerializableExtra("extra_balance_route");
        super.onCreate(bundle);
        initViews();
    }

    /**
     * Creates the amount input and looks up the views, then performs the first refreshPayment so
     * the screen matches the route before the user acts.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c132213ed728e6132507e1403b904579", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c132213ed728e6132507e1403b904579", new Class[0], Void.TYPE);
            return;
        }
        // The layout must be set first, because every findViewById below looks inside it.
        this.setContentView(R.layout.payaccount_balance_deposit_and_withdraw_base);
        // The input is built in code with the root and scroll views, then added to
        // input_container, which the layout supplies.
        amountInputView = new AmountInputView(this, (LinearLayout) findViewById(R.id.root_view), (ScrollView) findViewById(R.id.scroll_view));
        ((LinearLayout) findViewById(R.id.input_container)).addView(amountInputView);
        amountInputView.setTextChangedListener(this);
        confirmButton = (ProgressButton) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        // Runs before the remaining views are looked up, so a subclass's showInputError must cope
        // with those fields still being null at this point.
        showInputError(getInputContent());

        selectBankContainer = (LinearLayout) findViewById(R.id.select_bank_container);
        selectPrefixView = (TextView) findViewById(R.id.select_prefix);
        selectResultView = (TextView) findViewById(R.id.select_result);
        selectResultView.setOnClickListener(this);

        promptContainer = (LinearLayout) findViewById(R.id.prompt_container);
        promptView = (TextView) findViewById(R.id.prompt);
        promptIconView = (ImageView) findViewById(R.id.prompt_icon);
        promptIconView.setOnClickListener(this);

        withdrawAllView = (TextView) findViewById(R.id.withdraw_all);
        withdrawAllView.setOnClickListener(this);
        qdbContractContainer = (LinearLayout) findViewById(R.id.qdb_contract_container);
        qdbContractCheckBox = (CheckBox) findViewById(R.id.qdb_contract_checkbox);
        qdbContractCheckBox.setOnCheckedChangeListener(this);
        contractContentView = (TextView) findViewById(R.id.qdb_contract_content);
        contractContentView.setOnClickListener(this);
        // The hung card is used only when payment is still null, so a payment that is already set
        // is kept.
        if (balanceRoute != null && balanceRoute.getPaymentListPage() != null && payment == null) {
            payment = balanceRoute.getPaymentListPage().getHungCard();
        }
        // When both the route and its list page are missing, payment stays null and this call
        // hides the bank row.
        refreshPayment(payment);
    }

    /**
     * Public so subclasses can redraw after data changes. The four view updates need
     * amountInputView, so before initViews only the contract row is refreshed.
     */
    public void refreshPayment(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, "8745f71ea640bb29381d6849df8bb0ea", RobustBitConfig.DEFAULT_VALUE, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, "8745f71ea640bb29381d6849df8bb0ea", new Class[]{Payment.class}, Void.TYPE);
            return;
        }
        if (amountInputView != null) {
            // Order matters: the card and confirm label change first, then the hint and error are
            // recomputed against the current text for the new card.
            showSelectedPayment(payment);
            showAmountHint(getInputContent());
            updateConfirmText();
            showInputError(getInputContent());
        }
        updateContractVisibility();
    }

    /**
     * Shows the contract row only when the route says signing is needed; a null route or a false
     * flag hides it.
     */
    private void updateContractVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2c329c0aba51a317309171de840149f", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2c329c0aba51a317309171de840149f", new Class[0], Void.TYPE);
            return;
        }
        if (qdbContractContainer != null) {
            if (balanceRoute != null && balanceRoute.getNeedSign()) {
                qdbContractContainer.setVisibility(View.VISIBLE);
                if (contractContentView != null) {
                    contractContentView.setText(balanceRoute.getContractTitle());
                    // An empty contract URL is reported through CatLogger, but the title is still
                    // shown. Clicking it later does nothing, because onClick checks the same URL.
                    if (TextUtils.isEmpty(balanceRoute.getContractUrl())) {
                        CatLogger.report("urlIsNull", "DepositAndWithdrawBaseActivity 协议链接为空");
                    }
                }
            } else {
                qdbContractContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches on the view id. Ids other than the five handled here are ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f436664b6d82c4fbaf07a484d4917c6d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f436664b6d82c4fbaf07a484d4917c6d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (view.getId() == R.id.select_result) {
            // The card dialog opens only when the route, its list page and a current payment all
            // exist; otherwise the tap does nothing, and the tracking event is sent only when the
            // dialog is shown.
            if (balanceRoute != null && balanceRoute.getPaymentListPage() != null && payment != null) {
                showBankSelectDialog(this, balanceRoute.getPaymentListPage(), payment);
                AnalyseUtils.trackEvent("b_zipp07rz", (Map) null);
                return;
            }
            return;
        }
        if (view.getId() == R.id.confirm_btn) {
            // The button enters its progress state before the subclass submits;
            // releaseConfirmButton is what leaves that state.
            confirmButton.startProgress();
            this.submitPayment();
            return;
        }
        if (view.getId() == R.id.prompt_icon) {
            this.onPromptIconClick();
            return;
        }
        if (view.getId() == R.id.withdraw_all) {
            this.onWithdrawAllClick();
            return;
        }
        if (view.getId() == R.id.qdb_contract_content) {
            // The contract link opens only when a route exists and its URL is non-empty.
            if (balanceRoute == null || TextUtils.isEmpty(balanceRoute.getContractUrl())) {
                return;
            }
            UrlNavigator.open(this, balanceRoute.getContractUrl());
        }
    }

    /**
     * Toggling the contract checkbox re-runs the subclass input check, so an error can take the
     * checkbox into account.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (PatchProxy.isSupport(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be21dfad6de383b7641e6e84394ff9b8", RobustBitConfig.DEFAULT_VALUE, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be21dfad6de383b7641e6e84394ff9b8", new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (compoundButton.getId() == R.id.qdb_contract_checkbox) {
            this.showInputError(this.getInputContent());
        }
    }

    /**
     * Called by AmountInputView with the current text. The error is updated before the hint on
     * every change.
     */
    @Override
    public void onAmountInput(String amount) {
        if (PatchProxy.isSupport(new Object[]{amount}, this, changeQuickRedirect, false, "4ae4f143c6dec9ff1c07a90ea0aeb822", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{amount}, this, changeQuickRedirect, false, "4ae4f143c6dec9ff1c07a90ea0aeb822", new Class[]{String.class}, Void.TYPE);
            return;
        }
        showInputError(amount);
        showAmountHint(amount);
    }

    /**
     * A "cardpay" choice goes to the subclass and is not stored. A "quickbank" choice replaces
     * payment and refreshes the screen. A null payment or any other pay type is ignored.
     */
    @Override
    public void onPaymentSelected(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, "6b3dffe8d451aedff732ac2ebb0019dd", RobustBitConfig.DEFAULT_VALUE, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, "6b3dffe8d451aedff732ac2ebb0019dd", new Class[]{Payment.class}, Void.TYPE);
        } else if (payment != null && payment.getPayType().equals("cardpay")) {
            showCardPayment(payment);
        } else if (payment != null && payment.getPayType().equals("quickbank")) {
            this.payment = payment;
            refreshPayment(this.payment);
        }
    }

    /**
     * Closing the bank dialog needs no action here; payment stays unchanged.
     */
    @Override
    public void onBankDialogDismissed() {
    }

    /**
     * Shows the card name with its extension appended when one exists, for example name "Bank A"
     * with extension "(1234)" becomes "Bank A(1234)". A null payment hides the whole bank row.
     */
    private void showSelectedPayment(Payment payment) {
        if (PatchProxy.isSupport(new Object[]{payment}, this, changeQuickRedirect, false, "f57ff890a986f66940317a9ce31e834d", RobustBitConfig.DEFAULT_VALUE, new Class[]{Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payment}, this, changeQuickRedirect, false, "f57ff890a986f66940317a9ce31e834d", new Class[]{Payment.class}, Void.TYPE);
            return;
        }
        if (payment != null) {
            String name = payment.getName();
            if (payment.getCardInfo() != null && !TextUtils.isEmpty(payment.getCardInfo().getNameExt())) {
                name = name + payment.getCardInfo().getNameExt();
            }
            selectResultView.setText(name);
            selectBankContainer.setVisibility(View.VISIBLE);
        } else {
            selectBankContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the dialog from the full list page with the current card marked, and shows it in the
     * given activity's fragment manager. The choice comes back through onPaymentSelected.
     */
    private void showBankSelectDialog(FragmentActivity fragmentActivity, MtPaymentListPage mtPaymentListPage, Payment payment) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, mtPaymentListPage, payment}, this, changeQuickRedirect, false, "9ecbebb44bcf063007b92393750b71fa", RobustBitConfig.DEFAULT_VALUE, new Class[]{FragmentActivity.class, MtPaymentListPage.class, Payment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, mtPaymentListPage, payment}, this, changeQuickRedirect, false, "9ecbebb44bcf063007b92393750b71fa", new Class[]{FragmentActivity.class, MtPaymentListPage.class, Payment.class}, Void.TYPE);
        } else {
            BankDialogFactory.create(mtPaymentListPage, payment, SelectBankDialog.TitleType.CLOSE, true).show(fragmentActivity.getSupportFragmentManager());
        }
    }

    /**
     * Hides the keyboard, starts the balance screen with isPressBack set, then lets the default
     * back handling close this screen.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "721db2a483249e4a9806b10103e6f8da", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "721db2a483249e4a9806b10103e6f8da", new Class[0], Void.TYPE);
            return;
        }
        if (amountInputView != null) {
            amountInputView.hideKeyboard();
        }
        backToBalance(true);
        super.onBackPressed();
    }

    /**
     * Payment text takes priority over the route's bind-card text. When both are null, the label
     * is left as it is.
     */
    public void updateConfirmText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9854e0c179d823ec3a6feb97c0b22b96", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9854e0c179d823ec3a6feb97c0b22b96", new Class[0], Void.TYPE);
            return;
        }
        if (payment != null) {
            confirmButton.setText(payment.getConfirmButtonText());
        } else if (balanceRoute != null) {
            confirmButton.setText(balanceRoute.getBindcardButtonText());
        }
    }

    /**
     * Brings BalanceActivity to the front, reusing an instance already in the task. When z is true
     * the extra "isPressBack" is added; when false, no extra is set.
     */
    public void backToBalance(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f13dafe254018924c23fd7d3a28b1e5c", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f13dafe254018924c23fd7d3a28b1e5c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, BalanceActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        if (z) {
            intent.putExtra("isPressBack", true);
        }
        startActivity(intent);
    }

    /**
     * Converts the current input text with AmountUtils. Before the input view exists, the text
     * passed in is an empty string.
     */
    public BigDecimal getAmount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ac9278231621a02b05946193de7ca7e", RobustBitConfig.DEFAULT_VALUE, new Class[0], BigDecimal.class)) {
            return (BigDecimal) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ac9278231621a02b05946193de7ca7e", new Class[0], BigDecimal.class);
        }
        return AmountUtils.toBigDecimal(getInputContent());
    }

    /**
     * Returns an empty string instead of null when the input view has not been created yet.
     */
    public String getInputContent() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7f7f6f6fd76ef419deedb8216ee515f", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7f7f6f6fd76ef419deedb8216ee515f", new Class[0], String.class) : amountInputView != null ? amountInputView.getInputContent() : "";
    }

    /**
     * Sets the label in front of the selected card from a string resource. It does nothing if the
     * views are not found yet.
     */
    public void setPrefixText(int stringId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringId)}, this, changeQuickRedirect, false, "da21b06aff2940b9d951fc99ed1aa685", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringId)}, this, changeQuickRedirect, false, "da21b06aff2940b9d951fc99ed1aa685", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (selectPrefixView != null) {
            selectPrefixView.setText(getString(stringId));
        }
    }

    /**
     * Sets the amount field's title from a string resource, only once the input view exists.
     */
    public void setInputTitle(int stringId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stringId)}, this, changeQuickRedirect, false, "927d4f53176e16a6f286f5d22ddc16d2", RobustBitConfig.DEFAULT_VALUE, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stringId)}, this, changeQuickRedirect, false, "927d4f53176e16a6f286f5d22ddc16d2", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (amountInputView != null) {
            amountInputView.setTitle(getString(stringId));
        }
    }

    /**
     * Sets the text of the amount field, for example when a subclass fills in a full amount. It
     * does nothing before initViews.
     */
    public void setInputContent(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "7eeb4efc4a562fa1d415727347cf2df1", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "7eeb4efc4a562fa1d415727347cf2df1", new Class[]{String.class}, Void.TYPE);
        } else if (amountInputView != null) {
            amountInputView.setContent(str);
        }
    }

    /**
     * Only hides the keyboard of the input view; the text in the field is left as it is.
     */
    public void clearInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "916532f0b0c3459e44fef4756ba49aa3", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "916532f0b0c3459e44fef4756ba49aa3", new Class[0], Void.TYPE);
        } else if (amountInputView != null) {
            amountInputView.hideKeyboard();
        }
    }

    /**
     * Empty hook for clicks on prompt_icon; subclasses override it to react.
     */
    public void onPromptIconClick() {
    }

    /**
     * Empty hook for clicks on withdraw_all; subclasses override it to react.
     */
    public void onWithdrawAllClick() {
    }

    /**
     * After the base teardown, the route and payment are cleared and any running confirm progress
     * is stopped.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "623fac3e8664b09d4c030d0cde2d8ecd", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "623fac3e8664b09d4c030d0cde2d8ecd", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        payment = null;
        balanceRoute = null;
        releaseConfirmButton();
    }

    /**
     * Stops the confirm button's progress only when it is running, so calling this again is
     * harmless.
     */
    public void releaseConfirmButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7db02fe07850bf92a211edef3b7e850", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7db02fe07850bf92a211edef3b7e850", new Class[0], Void.TYPE);
        } else if (confirmButton != null && confirmButton.isProgressing()) {
            confirmButton.stopProgress();
        }
    }

    /**
     * Called with the current input text on every edit and after each refreshPayment, to show a
     * hint for that amount.
     */
    public abstract void showAmountHint(String str);

    /**
     * Receives a "cardpay" selection from the bank dialog; this base class does not store that
     * payment.
     */
    public abstract void showCardPayment(Payment payment);

    /**
     * Called during initViews, on every edit, on checkbox changes and after refreshPayment, so it
     * must handle partly set-up views and an empty string.
     */
    public abstract void showInputError(String str);

    /**
     * Runs after the confirm button has started its progress state. The subclass is responsible
     * for calling releaseConfirmButton when the work ends.
     */
    public abstract void submitPayment();
}
