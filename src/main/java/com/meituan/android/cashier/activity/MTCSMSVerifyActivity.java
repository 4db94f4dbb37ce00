/*
 * Shows the SMS verification step of a cashier payment and returns the server's pay result to the
 * caller. onCreate reads the PayParams extra, builds the views and starts an SMS observer that
 * fills the code field once it is ready. The get-code button sends an SmsCodeRequest (request id
 * 0), and the submit button sends an SmsPayRequest (request id 13). Both answers come back through
 * the RequestCallback methods, which branch on that id. A successful code request starts a
 * 60-second resend countdown. A successful pay request finishes with RESULT_OK and an intent
 * holding the mutated PayParams and the PayResult.
 */
package com.meituan.android.cashier.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.PayResult;
import com.meituan.android.cashier.model.bean.SMSCodeResult;
import com.meituan.android.cashier.model.params.PayParams;
import com.meituan.android.cashier.model.request.SmsCodeRequest;
import com.meituan.android.cashier.model.request.SmsPayRequest;
import com.meituan.android.pay.widget.EditTextWithClearAndHelpButton;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.AnalyseUtils;
import com.meituan.android.paycommon.lib.assist.PayException;
import com.meituan.android.paycommon.lib.keyboard.KeyboardBuilder;
import com.meituan.android.paycommon.lib.paypassword.SmsObserverHelper;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.sms.SmsObserver;
import com.meituan.android.paycommon.lib.sms.SmsObserverLauncher;
import com.meituan.android.paycommon.lib.utils.DialogUtils;
import com.meituan.android.paycommon.lib.utils.ExceptionUtils;
import com.meituan.android.paycommon.lib.utils.PayDialog;
import com.meituan.android.paycommon.lib.utils.RequestParamsUtils;
import com.meituan.android.paycommon.lib.utils.ViewUtils;
import com.meituan.android.paycommon.lib.utils.anim.AnimUtils;
import com.meituan.android.paycommon.lib.widgets.ProgressButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Acts as its own text watcher, click listener and request callback, so every request, click and
 * edit on this screen is routed through the methods below.
 */
public class MTCSMSVerifyActivity extends PayBaseActivity implements TextWatcher, View.OnClickListener,
        RequestCallback {
    /**
     * Shared by every method of this class as a patch hook: when it is set and PatchProxy reports
     * support, the method hands its arguments to PatchProxy and returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the SmsObserverLauncher callback fires, which is why every lifecycle and
     * click path checks it before use.
     */
    SmsObserverHelper passwordHelper;
    /**
     * Comes from the "pay_params" intent extra. submitVerifyCode writes the SMS code into it, and
     * the same object is sent back in the result intent.
     */
    private PayParams payParams;
    EditTextWithClearAndHelpButton verifyCodeEditText;
    KeyboardBuilder keyboardBuilder;
    private ProgressButton submitButton;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    /**
     * Mirrors whether the error tip is on screen. It picks between showErrorTip, which only acts
     * on a hidden tip, and updateErrorTip, which only acts on a visible one.
     */
    private boolean hasErrorTip = false;
    /**
     * Holds the running resend timer so that a new countdown or onDestroy can cancel it first.
     */
    private ResendCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is installed for this method, the patched body runs instead and the normal
        // setup below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8798)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8798);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because it looks up every widget with
        // findViewById.
        setContentView(R.layout.cashier__activity_sms_verify);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Pairs with SmsObserverHelper.saveState in onStop, so observer state saved when the
        // activity stopped is read back on creation.
        SmsObserverHelper.restoreState(this);
        this.payParams = (PayParams) getIntent().getSerializableExtra("pay_params");
        // Runs before any error tip can be shown, since showErrorTip and hideErrorTip start these
        // animation objects.
        initAnimations();
        initViews();
        findViewById(R.id.fail_receive_sms_text).setOnClickListener(view -> showReceiveFailDialog(view));
        // Started after initViews because the callbacks below use verifyCodeEditText and
        // keyboardBuilder, which initViews assigns.
        new SmsObserverLauncher(new SmsObserver.Callback() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSmsObserverReady() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8883)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8883);
                    return;
                }
                // Binds the helper to the code field so that an observed SMS code can be written
                // there. The helper is then stored in the activity field that other methods
                // null-check.
                MTCSMSVerifyActivity.this.passwordHelper = SmsObserverHelper.create(MTCSMSVerifyActivity.this, MTCSMSVerifyActivity.this.verifyCodeEditText);
                MTCSMSVerifyActivity.this.passwordHelper.startObserve();
                // Once the user touches the code field, observing stops. This listener is
                // registered only after passwordHelper is assigned, so stopSmsObserver can use it
                // without a null check.
                MTCSMSVerifyActivity.this.verifyCodeEditText.setTouchEditTextToCloseSmsObserverListener(this::stopSmsObserver);
            }

            final void stopSmsObserver() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8885)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8885);
                } else {
                    MTCSMSVerifyActivity.this.passwordHelper.stopObserve();
                }
            }

            @Override
            public void showKeyboard() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8884)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8884);
                } else if (MTCSMSVerifyActivity.this.keyboardBuilder != null && !MTCSMSVerifyActivity.this.keyboardBuilder.isShowing) {
                    MTCSMSVerifyActivity.this.keyboardBuilder.showKeyboard(MTCSMSVerifyActivity.this.verifyCodeEditText, 1);
                }
            }
        }).start(this);
    }

    private void showReceiveFailDialog(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8825)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8825);
            return;
        }
        // Records the click with a fixed event key before the explanatory dialog is shown.
        AnalyseUtils.logEvent("b_wU1ba", "点击“收不到验证码”", null, AnalyseUtils.EventType.CLICK, null);
        new PayDialog.Builder(this).setTitle(getString(R.string.paycommon__sms_receive_fail_title)).setMessage(getString(R.string.paycommon__sms_receive_fail_alert_content)).create().show();
    }

    @Override
    protected void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8799)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8799);
            return;
        }
        super.onStart();
        // The helper is null if the observer never became ready, so it is only restarted when one
        // exists.
        if (this.passwordHelper != null) {
            this.passwordHelper.startObserve();
        }
    }

    @Override
    protected void onStop() {
        boolean observing = false;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8800)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8800);
            return;
        }
        // Stops and unregisters the observer before its state is saved. The saved flag is whatever
        // isObserving reports after these calls.
        if (this.passwordHelper != null) {
            this.passwordHelper.stopObserve();
            this.passwordHelper.unregister();
        }
        if (this.passwordHelper != null && this.passwordHelper.isObserving()) {
            observing = true;
        }
        SmsObserverHelper.saveState(this, observing);
        super.onStop();
    }

    private void initAnimations() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8801)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8801);
            return;
        }
        // Both coordinates use type 1 (relative to the view itself). The show animation slides the
        // tip from half its own height above its place down to rest over 100 ms, and the hide
        // animation reverses that path.
        this.showAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -0.5f, 1, 0.0f);
        this.showAnimation.setDuration(100);
        this.hideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.5f);
        this.hideAnimation.setDuration(100);
    }

    private void initViews() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8802)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8802);
            return;
        }
        String phone = getIntent().getStringExtra("phone");
        // With a phone extra, the hint is formatted with that number. An empty or missing extra
        // falls back to the generic hint.
        if (!TextUtils.isEmpty(phone)) {
            ((TextView) findViewById(R.id.txt_cashier_phone_num)).setText(getString(R.string.cashier__sms_phone_num_hint, phone));
        } else {
            ((TextView) findViewById(R.id.txt_cashier_phone_num)).setText(getString(R.string.cashier__sms_hint));
        }
        this.verifyCodeEditText = (EditTextWithClearAndHelpButton) findViewById(R.id.edit_cashier_verify_code);
        this.verifyCodeEditText.addTextChangedListener(this);
        // Focus changes on the code field go to setErrorTipVisible, so gaining focus clears any
        // shown error.
        this.verifyCodeEditText.setBankItemFocusChangeListener((view, hasFocus) -> setErrorTipVisible(view, hasFocus));
        this.keyboardBuilder = new KeyboardBuilder(this, (LinearLayout) findViewById(R.id.root_view));
        this.verifyCodeEditText.setKeyboardBuilder(this.keyboardBuilder);
        this.verifyCodeEditText.setSecurityKeyBoardType(1);
        // Caps input at 6 characters. submitVerifyCode separately rejects fewer than 4, so codes
        // of 4 to 6 characters are accepted.
        this.verifyCodeEditText.setFilters(createLengthFilters(6));
        this.verifyCodeEditText.setHideKeyboardWhenPageOpen(true);
        this.submitButton = (ProgressButton) findViewById(R.id.btn_cashier_submit);
        this.submitButton.setOnClickListener(this);
        // The submit button also gets its enabled state from afterTextChanged, which disables it
        // while the field is empty.
        ViewUtils.setupButton(this, this.submitButton);
        Button getCodeBtn = (Button) findViewById(R.id.btn_cashier_get_code);
        getCodeBtn.setOnClickListener(this);
        if (getIntent().getBooleanExtra("sendCodeImmediately", false)) {
            // the code has already been sent, so the resend countdown starts right away
            new Handler().post(() -> startCountDown());
            // The early return skips the plain resend label, because the posted countdown sets the
            // button text and disabled state itself.
            return;
        }
        // Without an already-sent code, the button starts enabled with the resend label, and the
        // user must tap it to trigger requestSmsCode.
        getCodeBtn.setText(R.string.cashier__sms_resend_code);
        getCodeBtn.setEnabled(true);
    }

    // Hides the error tip once the verify code input gains focus.
    private void setErrorTipVisible(View view, boolean showErrorTip) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, new Boolean(showErrorTip)}, this, changeQuickRedirect, false, 8824)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Boolean(showErrorTip)}, this, changeQuickRedirect, false, 8824);
        } else if (showErrorTip) {
            // The flag here is the hasFocus value from the focus listener, so only gaining focus
            // hides the tip and losing focus leaves it unchanged.
            hideErrorTip();
        }
    }

    private InputFilter[] createLengthFilters(int maxLength) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, 8803)) {
            return (InputFilter[]) PatchProxy.accessDispatch(new Object[]{new Integer(maxLength)}, this, changeQuickRedirect, false, 8803);
        }
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    public void startCountDown() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8804)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8804);
            return;
        }
        // Cancelling the old timer first keeps a repeated code request from leaving two timers
        // writing to the same button.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // 60000 ms in 1000 ms steps gives roughly one onTick per second, each showing whole
        // seconds left, followed by onFinish.
        this.countDownTimer = new ResendCountDownTimer(60000L, 1000L);
        this.countDownTimer.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 8805)) {
            PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 8805);
            return;
        }
        ProgressButton progressButton = this.submitButton;
        // Only an empty field disables submit. Any single character enables it, and the
        // 4-character minimum is enforced on submit instead.
        if (s.length() < 1) {
            enabled = false;
        }
        progressButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8806)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 8806);
        } else if (view.getId() == R.id.btn_cashier_get_code) {
            requestSmsCode();
        } else if (view.getId() == R.id.btn_cashier_submit) {
            AnalyseUtils.logMgeEvent(getString(R.string.cashier__mge_cid_sms_verify), getString(R.string.cashier__mge_act_click_verify));
            // Both the system keyboard and the custom secure keyboard are closed before the pay
            // request starts, so neither covers the progress button.
            ViewUtils.hideKeyboard(view);
            if (this.keyboardBuilder != null && this.keyboardBuilder.isShowing) {
                this.keyboardBuilder.hideKeyboard();
            }
            submitVerifyCode();
        }
    }

    private void requestSmsCode() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8807)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8807);
            return;
        }
        // Request id 0 is echoed back to onRequestResult and onRequestError, where it selects the
        // SMS-code branch.
        new SmsCodeRequest().exe(this, 0);
        if (this.passwordHelper != null) {
            // Restarts SMS observing for the code this request is expected to deliver.
            this.passwordHelper.startObserve();
        }
    }

    private void submitVerifyCode() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8808)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8808);
            return;
        }
        // Reads the field by id and trims it, so surrounding spaces do not count toward the length
        // check.
        String verifyCode = ((EditText) findViewById(R.id.edit_cashier_verify_code)).getText().toString().trim();
        // For example, "123" has length 3 and shows the format error without sending anything.
        // "1234" passes and is submitted.
        if (verifyCode.length() < 4) {
            if (!this.hasErrorTip) {
                showErrorTip(getResources().getString(R.string.mpay__bank_item_error_tip_sms_format));
            } else {
                updateErrorTip(getResources().getString(R.string.mpay__bank_item_error_tip_sms_format));
            }
            return;
        }
        this.payParams.smsCode = verifyCode;
        // The password is cleared so this request carries only the SMS code as verification.
        this.payParams.payPassword = null;
        // Request id 13 ties the answer to the pay branches of the callbacks and to the submit
        // button's progress state.
        new SmsPayRequest(this.payParams, RequestParamsUtils.getExtraParams(this)).exe(this, 13);
    }

    public void updateCountDown(long seconds) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(seconds)}, this, changeQuickRedirect, false, 8809)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(seconds)}, this, changeQuickRedirect, false, 8809);
            return;
        }
        Button getCodeBtn = (Button) findViewById(R.id.btn_cashier_get_code);
        // Any value from 0 up shows the remaining seconds and keeps the button disabled, so a
        // final tick of 0 still reads as a countdown. Only onFinish's -1 reaches the reset below.
        if (seconds > -1) {
            getCodeBtn.setText(getString(R.string.cashier__sms_resend_code_remaining, new Object[]{Long.valueOf(seconds)}));
            getCodeBtn.setEnabled(false);
            return;
        }
        // When the countdown ends, the button is re-enabled for a resend and SMS observing stops
        // until another code is requested.
        getCodeBtn.setText(R.string.cashier__sms_resend_code);
        getCodeBtn.setEnabled(true);
        if (this.passwordHelper != null) {
            this.passwordHelper.stopObserve();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 8810)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 8810)).booleanValue();
        }
        // Tapping the up arrow cancels the step with result code 0 (RESULT_CANCELED) and no data.
        if (item.getItemId() == android.R.id.home) {
            setResult(0);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestResult(int id, Object object) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), object}, this, changeQuickRedirect, false, 8811)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), object}, this, changeQuickRedirect, false, 8811);
            return;
        }
        switch (id) {
            case 0:
                // A null result is ignored. An OK result starts the resend countdown, and any
                // other result shows a try-later message without starting it.
                if (object != null) {
                    if (((SMSCodeResult) object).isOK()) {
                        startCountDown();
                        return;
                    } else {
                        DialogUtils.showMessage((Context) this, (Object) Integer.valueOf(R.string.cashier__error_msg_load_later));
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                // Returns the same PayParams instance, now holding the SMS code, together with the
                // server's PayResult under RESULT_OK (-1).
                Intent result = new Intent();
                result.putExtra("pay_params", this.payParams);
                result.putExtra("sms_pay_result", (PayResult) object);
                setResult(-1, result);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestError(int id, Exception e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, 8812)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id), e}, this, changeQuickRedirect, false, 8812);
            return;
        }
        switch (id) {
            case 0:
                // Errors from the code request go to the shared handler, which is given
                // MTCashierActivity.class.
                ExceptionUtils.handleException(this, e, MTCashierActivity.class);
                return;
            case 13:
                // Errors meant for inline display appear in the tip under the field: shown if
                // hidden, with its text replaced if already visible.
                if (ExceptionUtils.shouldShowErrorTip(e)) {
                    if (!this.hasErrorTip) {
                        showErrorTip(e.getMessage());
                        return;
                    } else {
                        updateErrorTip(e.getMessage());
                        return;
                    }
                } else if ((e instanceof PayException) && ((PayException) e).getCode() == 118016) {
                    new PayDialog.Builder(this).setMessage(e.getMessage()).setSubMessage(((PayException) e).getDetail()).setRightButton("知道了", dialog -> onDialogCancel(dialog)).create().show();
                    return;
                } else if ((e instanceof PayException) && ((PayException) e).getCode() == 117003) {
                    new PayDialog.Builder(this).setMessage(e.getMessage()).setSubMessage(((PayException) e).getDetail()).setRightButton("知道了", dialog -> onDialogConfirm(dialog)).create().show();
                    return;
                } else {
                    // Every other pay error, including non-PayException failures, falls through to
                    // the shared handler.
                    ExceptionUtils.handleException(this, e, MTCashierActivity.class);
                    return;
                }
            default:
                return;
        }
    }

    private void onDialogCancel(Dialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 8823)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 8823);
        } else {
            finish();
        }
    }

    private void onDialogConfirm(Dialog dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 8822)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 8822);
            return;
        }
        dialog.dismiss();
        setResult(342, new Intent());
        finish();
    }

    @Override
    public void onLoadingStart(int id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8813)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8813);
        } else if (13 == id) {
            this.submitButton.startProgress();
        }
    }

    @Override
    public void onLoadingEnd(int id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8814)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8814);
        } else if (13 == id) {
            this.submitButton.stopProgress();
        }
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8815)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8815);
            return;
        }
        // Cancelling the timer stops onTick from calling updateCountDown and findViewById after
        // the activity is destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.keyboardBuilder != null) {
            // Releases the keyboard built in initViews. The null check covers a patched onCreate
            // that never assigned it.
            this.keyboardBuilder.release();
        }
        super.onDestroy();
    }

    private void showErrorTip(String errorTip) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorTip}, this, changeQuickRedirect, false, 8816)) {
            PatchProxy.accessDispatchVoid(new Object[]{errorTip}, this, changeQuickRedirect, false, 8816);
            return;
        }
        TextView tvErrorTip = (TextView) findViewById(R.id.error_tip);
        // Acts only when the tip is not VISIBLE (0). It slides the tip in, fades it from 0 to 1
        // over 100 ms and sets hasErrorTip.
        if (tvErrorTip != null && tvErrorTip.getVisibility() != 0) {
            tvErrorTip.setText(errorTip);
            tvErrorTip.startAnimation(this.showAnimation);
            tvErrorTip.setVisibility(0);
            this.hasErrorTip = true;
            AnimUtils.animateAlpha(tvErrorTip, 100, null, 0.0f, 1.0f);
        }
    }

    private void hideErrorTip() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8817)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8817);
            return;
        }
        TextView tvErrorTip = (TextView) findViewById(R.id.error_tip);
        // Acts only when the tip is not GONE (8). The slide-out and fade run for 100 ms, and GONE
        // is applied by a post delayed by the same 100 ms so the animation stays visible until it
        // ends.
        if (tvErrorTip != null && tvErrorTip.getVisibility() != 8) {
            tvErrorTip.startAnimation(this.hideAnimation);
            // After hiding, a tap on the tip area moves focus back into the code field.
            tvErrorTip.setOnClickListener(view -> focusVerifyCode(view));
            new Handler().postDelayed(() -> hideView(tvErrorTip), 100);
            // The flag is cleared at once rather than after the delayed hide, so a quick second
            // error goes through showErrorTip. That call acts only if the tip is not VISIBLE at
            // that moment.
            this.hasErrorTip = false;
            AnimUtils.animateAlpha(tvErrorTip, 100, null, 1.0f, 0.0f);
        }
    }

    private void focusVerifyCode(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8821)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8821);
        } else {
            this.verifyCodeEditText.requestFocusFromTouch();
        }
    }

    /**
     * Static so the delayed runnable in hideErrorTip holds only the view it hides. Its patch check
     * passes null as the target.
     */
    private static void hideView(TextView errorTipForAnimation) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{errorTipForAnimation}, null, changeQuickRedirect, true, 8820)) {
            PatchProxy.accessDispatchVoid(new Object[]{errorTipForAnimation}, null, changeQuickRedirect, true, 8820);
        } else {
            errorTipForAnimation.setVisibility(8);
        }
    }

    public void updateErrorTip(String str) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 8818)) {
            PatchProxy.accessDispatchVoid(new Object[]{str}, this, changeQuickRedirect, false, 8818);
            return;
        }
        TextView v = (TextView) findViewById(R.id.error_tip);
        // Changes only a tip that is already VISIBLE, updating its text and making a tap on it
        // focus the code field.
        if (v != null && v.getVisibility() == 0) {
            this.hasErrorTip = true;
            v.setText(str);
            v.setOnClickListener(view -> focusVerifyCodeOnTouch(view));
        }
    }

    private void focusVerifyCodeOnTouch(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8819)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 8819);
        } else {
            this.verifyCodeEditText.requestFocusFromTouch();
        }
    }

    /**
     * Converts each tick into whole seconds left for updateCountDown and signals the end with -1.
     * Its callbacks run against the enclosing activity's views.
     */
    private class ResendCountDownTimer extends CountDownTimer {
        public ChangeQuickRedirect changeQuickRedirect;

        ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 8794)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 8794);
            } else {
                // Integer division drops the remainder, for example 59,800 ms left gives 59 and
                // 999 ms left gives 0.
                MTCSMSVerifyActivity.this.updateCountDown(millisUntilFinished / 1000L);
            }
        }

        @Override
        public void onFinish() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8795)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8795);
            } else {
                MTCSMSVerifyActivity.this.updateCountDown(-1L);
            }
        }
    }
}
