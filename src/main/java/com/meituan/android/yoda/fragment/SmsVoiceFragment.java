/*
 * Drives a phone-verification screen where the user types or is given a phone number and dialling
 * code, requests a code by SMS, and then submits that code for checking. onViewCreated first wires
 * the views and then initFromData fills them from session.inputInfo.data, which may send the first
 * request at once. Two TextWatchers keep the send and verify buttons in step with the fields.
 * requestSmsCode, SendCodeCallback, the countdown timer and requestToken move the send button
 * between disabled and enabled. Verification outcomes go to actionCallback, and a cannot-receive
 * dialog offers a voice-code option or a help page.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.callbacks.HandlerRegistry;
import com.meituan.android.yoda.callbacks.VerifyInfoCallback;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.interfaces.SmsVoiceListener;
import com.meituan.android.yoda.model.behavior.BehaviorReporter;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.SmsCountDownTimer;
import com.meituan.android.yoda.widget.drawable.DrawableBuilder;
import com.meituan.android.yoda.widget.tool.DialogBuilder;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 短信、语音验证
 */
public class SmsVoiceFragment extends YodaBaseFragment implements SmsVoiceListener {

    public static ChangeQuickRedirect redirectHandle;
    /**
     * Shows the country name; clicking it starts the region-choice redirect in handleClick.
     */
    private BaseTextView countryCodeText;

    /**
     * Holds the dialling code with a leading '+', such as "+86". Several methods drop that first
     * character before using the digits.
     */
    private TextView countryCodeLabel;

    private BaseEditText phoneEditText;

    private BaseImageView clearPhoneButton;

    private BaseButton sendCodeButton;

    private BaseEditText codeEditText;

    private BaseImageView clearCodeButton;

    private BaseButton verifyButton;

    private BaseTextView cannotGetCodeText;

    /**
     * Built lazily on the first showCannotReceiveDialog and reused after that; onDestroyView
     * dismisses it and sets it back to null.
     */
    private android.support.v7.app.AlertDialog optionsDialog;

    /**
     * Non-null from beginCountDown until resetCountDown, or until releaseResources stops it while
     * running. The phone watcher enables sending only when this is null or not running.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * A number preset from session data. When it is non-empty, the watchers stop validating the
     * phone field and requestSmsCode sends an empty mobile.
     */
    private String mobile;

    /**
     * Set by requestSmsCode. showCannotGetCodeTip shows the tip only once this is true.
     */
    private boolean codeSent;

    /**
     * Tip text from session data. initFromData clears it for a preset number outside 86, and an
     * empty value keeps the tip hidden.
     */
    private String switchText;

    /**
     * One listener shared by every clickable view; handleClick tells the views apart by id.
     */
    private View.OnClickListener clickListener;

    public SmsVoiceFragment() {
        // When PatchProxy.isSupport accepts the call, accessDispatch runs in its place and the
        // rest of the body is skipped. Most methods here open with this same guard, passing the
        // result through when the method returns a value.
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "6e76c984954672fde7ae57e7aa55b3e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "6e76c984954672fde7ae57e7aa55b3e0");
            return;
        }
        codeSent = false;
        // The listener is created in the constructor so it already exists when initViews attaches
        // it.
        clickListener = v -> handleClickFor(this, v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirectHandle, false, "cd2e6ab17ac8aada9a7c6e21a1ae3440", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirectHandle, false, "cd2e6ab17ac8aada9a7c6e21a1ae3440");
            return;
        }
        super.onCreate(savedInstanceState);
        // Only a top-level fragment is retained across configuration changes, since Android does
        // not allow retaining fragments nested in another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container; all view wiring waits for
        // onViewCreated.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirectHandle, false, "1880298f9543802398c391bc8bd2043f", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirectHandle, false, "1880298f9543802398c391bc8bd2043f") : inflater.inflate(YodaLayoutRes.yoda_fragment_sms_voice, container, false);
    }

    @Override
    public void onViewCreated(final View parentView, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{parentView, savedInstanceState}, this, redirectHandle, false, "f8370d123d84734778c95f14d6dd747f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentView, savedInstanceState}, this, redirectHandle, false, "f8370d123d84734778c95f14d6dd747f");
            return;
        }
        super.onViewCreated(parentView, savedInstanceState);
        // initViews must run before initFromData, because initFromData writes into the views that
        // initViews looks up.
        initViews(parentView);
        initFromData();
        // Tapping the choose-other-type view clears focus from both inputs; the id string is
        // passed to bindClick as it stands.
        bindClick(parentView, YodaIdRes.yoda_sms_voice_choose_other_type, "b_eidl1in8", () -> clearEditFocusFor(this));
    }

    private void initViews(View parentView) {
        if (PatchProxy.isSupport(new Object[]{parentView}, this, redirectHandle, false, "630213da6ce9997b7d51cc507be1e489", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentView}, this, redirectHandle, false, "630213da6ce9997b7d51cc507be1e489");
            return;
        }

        // Forces the country row and its divider visible, and gives the arrow a rounded background
        // in the configured active button colour.
        parentView.findViewById(YodaIdRes.yoda_sms_voice_choose_country_code_parent).setVisibility(View.VISIBLE);
        parentView.findViewById(YodaIdRes.yoda_sms_voice_cuttingLine).setVisibility(View.VISIBLE);
        parentView.findViewById(YodaIdRes.yoda_sms_voice_right_arrow_view).setBackground(new DrawableBuilder().build().setRadius(1.5f).setColor(UiConfigManager.getConfig().getActiveButtonColor()));
        countryCodeText = (BaseTextView) parentView.findViewById(YodaIdRes.yoda_sms_voice_choose_country_code);
        countryCodeText.setOnClickListener(clickListener);
        countryCodeLabel = (TextView) parentView.findViewById(YodaIdRes.yoda_sms_voice_country_code);
        clearPhoneButton = (BaseImageView) parentView.findViewById(YodaIdRes.yoda_sms_voice_clear_phone);
        phoneEditText = (BaseEditText) parentView.findViewById(YodaIdRes.yoda_sms_voice_editText_phone);
        setViewBid(phoneEditText, "b_41qfrkzg");
        // Keeps the clear button, the send button and the verify button in step with what is typed
        // into the phone field.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect redirectHandle;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, redirectHandle, false, "62ca89abacf593c08ca90e03ad843fdf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, redirectHandle, false, "62ca89abacf593c08ca90e03ad843fdf");
                    return;
                }
                // The phone field drives the send button only when no number was preset; with a
                // preset number, initFromData and the countdown decide the button state.
                if (TextUtils.isEmpty(mobile)) {
                    if (!(phoneEditText.getText().length() > 0)) {
                        clearPhoneButton.setVisibility(View.GONE);
                        // The isEnabled check avoids restyling a button that is already disabled.
                        if (sendCodeButton.isEnabled()) {
                            updateSendButton(false);
                        }
                    } else {
                        if (clearPhoneButton.getVisibility() == View.GONE) {
                            clearPhoneButton.setVisibility(View.VISIBLE);
                        }
                        // Drops the first character of the label, so "+86" becomes "86". The typed
                        // number is then checked against that code with DimenUtils.isMatch.
                        String phone = countryCodeLabel.getText().subSequence(1, countryCodeLabel.getText().length()).toString();
                        if (!DimenUtils.isMatch(phone, phoneEditText.getText().toString())) {
                            if (sendCodeButton.isEnabled()) {
                                updateSendButton(false);
                            }
                        } else {
                            // A number that matches does not re-enable sending while a countdown
                            // runs, so editing the number cannot cut the resend wait short.
                            if (countDownTimer == null || !countDownTimer.isRunning()) {
                                updateSendButton(true);
                            }
                        }
                    }
                }
                // Verify depends on both fields, so it is rechecked on every phone edit, including
                // when a number is preset.
                updateVerifyButton();
            }
        });

        sendCodeButton = (BaseButton) parentView.findViewById(YodaIdRes.yoda_sms_voice_btn_send_code);
        sendCodeButton.setText(YodaStringRes.yoda_sms_get_confirm_code);
        setViewBid(sendCodeButton, "b_6c42l7x0");
        codeEditText = (BaseEditText) parentView.findViewById(YodaIdRes.yoda_sms_voice_editText_code);
        setViewBid(codeEditText, "b_hxmpuuck");
        codeEditText.setCursorVisible(true);
        // Shows the clear button only while the code field has text, and rechecks verify on every
        // edit.
        codeEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect redirectHandle;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, redirectHandle, false, "bcc8c9899a8fbb23e40aeac93e35ad1c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, redirectHandle, false, "bcc8c9899a8fbb23e40aeac93e35ad1c");
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearCodeButton.setVisibility(View.GONE);
                }
                updateVerifyButton();
            }
        });
        // The code watcher above reads this field only when the text changes, which happens after
        // this lookup.
        clearCodeButton = (BaseImageView) parentView.findViewById(YodaIdRes.yoda_sms_voice_clear_confirm_code);
        verifyButton = (BaseButton) parentView.findViewById(YodaIdRes.yoda_sms_voice_btn_verify);
        setViewBid(verifyButton, "b_2zo66yoa");
        cannotGetCodeText = (BaseTextView) parentView.findViewById(YodaIdRes.yoda_sms_voice_cannot_get_code_tip_textView);

        // All five views share clickListener.
        clearPhoneButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        clearCodeButton.setOnClickListener(clickListener);
        cannotGetCodeText.setOnClickListener(clickListener);
    }

    private void initFromData() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "ab60bc2f61ddd70dfb114ba07f7e8c13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "ab60bc2f61ddd70dfb114ba07f7e8c13");
            return;
        }

        // requestCode is read from the arguments before the session check, so it is set even when
        // there is no session. Everything after this point needs the session.
        requestCode = getArguments().getString("request_code");
        if (session == null) {
            return;
        }
        Map<String, Object> data = session.inputInfo.data;
        Object mobileFlag = data.get("mobile");
        if (mobileFlag != null) {
            mobile = mobileFlag.toString();
        }
        Object autoSendFlag = data.get("autoSend");
        // Any string form is accepted, case-insensitively and with surrounding spaces trimmed. For
        // example " TRUE " gives true, while a missing key or any other text gives false.
        boolean autoSend = autoSendFlag != null && Boolean.parseBoolean(autoSendFlag.toString().trim());
        Object intercode = data.get("mobileInterCode");
        if (intercode != null) {
            // The code is stored with a '+' prefix, so a mobileInterCode of 86 becomes "+86".
            countryCodeLabel.setText("+" + intercode.toString());
        }
        Object country = data.get("country");
        if (country != null) {
            countryCodeText.setText(country.toString());
        }
        Object switchTextObj = data.get("switchText");
        if (switchTextObj != null) {
            switchText = switchTextObj.toString();
        }

        // With a preset number, the number is shown, sending is enabled and the country picker is
        // locked.
        if (!TextUtils.isEmpty(mobile)) {
            phoneEditText.setText(mobile);
            updateSendButton(true);
            countryCodeText.setEnabled(false);
            // Outside code 86 the cannot-get-code tip is suppressed by clearing switchText. A
            // missing intercode leaves the tip text in place.
            if (intercode != null && !"86".equals(intercode.toString())) {
                switchText = null;
            }
        } else {
            // Without a preset number, the length limit follows the dialling code and both buttons
            // start disabled. The phone field is focused 300 ms later via postDelayed.
            if (intercode != null) {
                updatePhoneFilter(intercode.toString());
            }
            updateVerifyButton();
            updateSendButton(false);
            phoneEditText.setEnabled(true);
            phoneEditText.postDelayed(() -> focusPhoneInputFor(this), 300L);
        }
        // autoSend requests a code immediately, which disables the send button and may show the
        // tip. Otherwise a preset number leaves sending enabled.
        if (autoSend) {
            requestSmsCode();
            showCannotGetCodeTip();
        } else if (!TextUtils.isEmpty(mobile)) {
            updateSendButton(true);
        }
    }

    /**
     * Runs from the delayed post in initFromData; focus is requested before the keyboard opens so
     * the keyboard has a target.
     */
    private void focusPhoneInput() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "4951a76136e41069be18b1ac6ae414ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "4951a76136e41069be18b1ac6ae414ad");
            return;
        }
        phoneEditText.requestFocus();
        KeyboardUtils.showKeyboard(phoneEditText);
    }

    /**
     * The null checks cover calls made before initViews has looked up the fields.
     */
    private void clearEditFocus() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "098e1761b883302ebb528deedf4a7b7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "098e1761b883302ebb528deedf4a7b7f");
            return;
        }
        if (phoneEditText != null) {
            phoneEditText.clearFocus();
        }
        if (codeEditText != null) {
            codeEditText.clearFocus();
        }
    }

    /**
     * Routes clicks from clickListener by view id; ids not listed here are ignored.
     */
    private void handleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectHandle, false, "ccb7d332e6dfa5ea5b6b42ecf1fab714", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectHandle, false, "ccb7d332e6dfa5ea5b6b42ecf1fab714");
            return;
        }
        int id = v.getId();
        if (id == YodaIdRes.yoda_sms_voice_clear_phone) {
            // Setting empty text fires the phone watcher, which hides the clear button and
            // disables sending.
            phoneEditText.setText("");
        } else if (id == YodaIdRes.yoda_sms_voice_btn_send_code) {
            requestSmsCode();
            // The tip check must follow requestSmsCode, because the check reads codeSent and that
            // call sets it.
            showCannotGetCodeTip();
        } else if (id == YodaIdRes.yoda_sms_voice_clear_confirm_code) {
            codeEditText.setText("");
        } else if (id == YodaIdRes.yoda_sms_voice_btn_verify) {
            KeyboardUtils.hideKeyboard(verifyButton);
            submitVerifyCode();
        } else if (id == YodaIdRes.yoda_sms_voice_choose_country_code) {
            // Region choice is sent as a redirect carrying a page address. Before that,
            // onChooseOtherType registers this fragment with a host activity that is a
            // HandlerRegistry. With no actionCallback, the click does nothing.
            if (actionCallback != null) {
                onChooseOtherType();
                Bundle bundle = new Bundle();
                bundle.putString("wenview_url", "https://resources.example/sms/regionalChoice.html");
                actionCallback.onRedirect(requestCode, 2147483644, bundle);
            }
        } else if (id == YodaIdRes.yoda_sms_voice_cannot_get_code_tip_textView) {
            showCannotReceiveDialog();
        }
    }

    /**
     * Marks a code as requested, shows loading and disables sending before the request is made, so
     * a second tap cannot send again. SendCodeCallback later either starts the countdown or
     * re-enables the button.
     */
    private void requestSmsCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "8f1ff684d0292d575ed560699b06253e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "8f1ff684d0292d575ed560699b06253e");
            return;
        }
        codeSent = true;
        showLoading();
        updateSendButton(false);
        HashMap<String, String> match = new HashMap<>();
        // Only a typed number is sent; when a number was preset, mobile goes out as an empty
        // string.
        match.put("mobile", (TextUtils.isEmpty(mobile) ? phoneEditText.getText().toString() : ""));
        // The dialling code is sent without its '+', so "+86" is sent as "86".
        match.put("mobileInterCode", getCountryCodeDigits());
        sendRequest(match, new SendCodeCallback(this));
    }

    /**
     * Asks VerifyInfoCallback for data under the given request code. On success it requests the
     * SMS code again; on completion, or on an error nobody else handled, it re-enables sending.
     * Each outcome clears its request from DataRegistry.
     */
    private void requestToken(String optionalRequestCode) {
        if (PatchProxy.isSupport(new Object[]{optionalRequestCode}, this, redirectHandle, false, "b784cbae39b8a54e400ddb932f92302c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{optionalRequestCode}, this, redirectHandle, false, "b784cbae39b8a54e400ddb932f92302c");
            return;
        }
        // No request is started while the fragment is redirecting.
        if (isRedirecting()) {
            return;
        }

        new VerifyInfoCallback(getActivity(), new RequestCallback() {
            public static ChangeQuickRedirect redirectHandle;

            @Override
            public void onSuccess(String requestCode, String verifyMethod) {
                if (PatchProxy.isSupport(new Object[]{requestCode, verifyMethod}, this, redirectHandle, false, "f33f3ed6f831228e7b41ca311e50faab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, verifyMethod}, this, redirectHandle, false, "f33f3ed6f831228e7b41ca311e50faab");
                    return;
                }
                dismissLoading();
                // A redirect that began in the meantime stops the repeated send.
                if (!isRedirecting()) {
                    requestSmsCodeFor(SmsVoiceFragment.this);
                }
                DataRegistry.clearRequest(requestCode);
            }

            @Override
            public void onComplete(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, redirectHandle, false, "4d89918a520d465ac8b6c0e56473a779", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, redirectHandle, false, "4d89918a520d465ac8b6c0e56473a779");
                    return;
                }
                dismissLoading();
                if (!isRedirecting()) {
                    setSendEnabled(SmsVoiceFragment.this, true);
                }
                DataRegistry.clearRequest(requestCode);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, redirectHandle, false, "c7303ac5afaeef200ac0963e2e6aa514", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, redirectHandle, false, "c7303ac5afaeef200ac0963e2e6aa514");
                    return;
                }
                dismissLoading();
                // Sending is re-enabled only when handleRequestError did not take the error and no
                // redirect is under way.
                if (!handleRequestError(requestCode, error, true)) {
                    if (!isRedirecting()) {
                        setSendEnabled(SmsVoiceFragment.this, true);
                    }
                }
                DataRegistry.clearRequest(requestCode);
            }
        }).requestData(optionalRequestCode);
    }

    /**
     * Shows the tip only when all of these hold: a code was requested, switchText is set, the tip
     * is not already visible, and the label reads exactly "+86". The text is filled only when the
     * view is still empty. It is recoloured only when the configured default style is not -1.
     */
    private void showCannotGetCodeTip() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "aeae9bdf01e9fc05b7d1618ded2234e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "aeae9bdf01e9fc05b7d1618ded2234e6");
            return;
        }
        if (codeSent && !TextUtils.isEmpty(switchText) && cannotGetCodeText.getVisibility() != View.VISIBLE && "+86".equals(countryCodeLabel.getText())) {
            if (cannotGetCodeText.getText().length() == 0) {
                cannotGetCodeText.setText(switchText);
                if (UiConfigManager.getConfig().getDefaultStyle() != -1) {
                    cannotGetCodeText.setTextColor(UiConfigManager.getConfig().getTextColor());
                }
            }
            cannotGetCodeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the tip only if tip text exists and the tip is currently showing.
     */
    private void hideCannotGetCodeTip() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "996163889319e383da36e0910cd650ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "996163889319e383da36e0910cd650ac");
            return;
        }
        if (!TextUtils.isEmpty(switchText) && cannotGetCodeText.getVisibility() == View.VISIBLE) {
            cannotGetCodeText.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the typed code with the dialling code and relays each outcome to actionCallback. The
     * verify button is disabled for the request and re-enabled in onSuccess, onRedirect, onFinish
     * and for an error that handleRequestError does not take.
     */
    private void submitVerifyCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "e07079f7c22339f2fe94a43801466363", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "e07079f7c22339f2fe94a43801466363");
            return;
        }
        showLoading();
        setViewEnabled(verifyButton, false);
        HashMap<String, String> match = new HashMap<>();
        match.put("smscode", codeEditText.getText().toString());
        match.put("mobileInterCode", getCountryCodeDigits());
        sendRequest(match, new com.meituan.android.yoda.interfaces.ActionCallback() {
            public static ChangeQuickRedirect redirectHandle;

            @Override
            public void onSuccess(String requestCode, int action, Bundle params) {
                if (PatchProxy.isSupport(new Object[]{requestCode, action, params}, this, redirectHandle, false, "e919e8441119d5bd616f6ea03441758d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, action, params}, this, redirectHandle, false, "e919e8441119d5bd616f6ea03441758d");
                    return;
                }
                dismissLoading();
                if (actionCallback != null) {
                    actionCallback.onSuccess(requestCode, action, params);
                }
                // The button is fetched through the static getter because this anonymous class
                // cannot reach the private field directly.
                setViewEnabled(getVerifyButton(SmsVoiceFragment.this), true);
            }

            @Override
            public void onRedirect(String requestCode, int action, Bundle params) {
                if (PatchProxy.isSupport(new Object[]{requestCode, action, params}, this, redirectHandle, false, "20316772f43b175b1c698d90eca2acd4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, action, params}, this, redirectHandle, false, "20316772f43b175b1c698d90eca2acd4");
                    return;
                }
                dismissLoading();
                if (actionCallback != null) {
                    actionCallback.onRedirect(requestCode, action, params);
                }
                setViewEnabled(getVerifyButton(SmsVoiceFragment.this), true);
            }

            @Override
            public void onFailure(String requestCode, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{requestCode, errorMsg}, this, redirectHandle, false, "fc7ce987547265bc6355c1c3d222b82a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, errorMsg}, this, redirectHandle, false, "fc7ce987547265bc6355c1c3d222b82a");
                    return;
                }
                dismissLoading();
                if (actionCallback != null) {
                    actionCallback.onFailure(requestCode, errorMsg);
                }
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, redirectHandle, false, "7c3100a7026641a7a84a2f4e448fe2f0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, redirectHandle, false, "7c3100a7026641a7a84a2f4e448fe2f0");
                    return;
                }
                dismissLoading();
                // An error left unhandled also empties the code field, which through the code
                // watcher disables verify again.
                if (!handleRequestError(requestCode, error, true)) {
                    setViewEnabled(getVerifyButton(SmsVoiceFragment.this), true);
                    getCodeEditText(SmsVoiceFragment.this).setText("");
                }
            }

            @Override
            public void onFinish(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, redirectHandle, false, "b8d76ba60a190c75ba932bd9d6c8c8f8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, redirectHandle, false, "b8d76ba60a190c75ba932bd9d6c8c8f8");
                    return;
                }
                dismissLoading();
                setViewEnabled(getVerifyButton(SmsVoiceFragment.this), true);
            }
        });
    }

    /**
     * Disables sending and replaces any earlier timer, cancelling it first so two timers never
     * write to the button at once.
     */
    private void beginCountDown() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "9209d7c7b8279531ad925c23eed402a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "9209d7c7b8279531ad925c23eed402a7");
            return;
        }
        updateSendButton(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Created with 60 * 1000 = 60000 and 1000. The tick callback writes the text it receives
        // onto the send button, and the end callback runs resetCountDown.
        countDownTimer = SmsCountDownTimer.create(60 * 1000L, 1000L, text -> setSendButtonTextFor(this, text), () -> resetCountDownFor(this));
        countDownTimer.start();
    }

    private void setSendButtonText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, redirectHandle, false, "78ee54e771457e4bff16099b77aa6a10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, redirectHandle, false, "78ee54e771457e4bff16099b77aa6a10");
            return;
        }
        sendCodeButton.setText(text);
    }

    /**
     * Ends a countdown by cancelling and dropping the timer, restoring the default label unless
     * redirecting, and enabling sending. Setting countDownTimer to null lets the phone watcher
     * enable the button again.
     */
    private void resetCountDown() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "db9bdef84a10b8fba6be1a767e00682d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "db9bdef84a10b8fba6be1a767e00682d");
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isRedirecting()) {
            sendCodeButton.setText(DimenUtils.getString(YodaStringRes.yoda_sms_get_confirm_code));
        }
        updateSendButton(true);
        countDownTimer = null;
    }

    /**
     * The dialog is built once and reused. Item 0 leads to requestVoiceCode, item 1 to
     * openSmsHelp, and the button only dismisses it.
     */
    private void showCannotReceiveDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "20b3fa812791929fc291eafc65b66723", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "20b3fa812791929fc291eafc65b66723");
            return;
        }
        if (optionsDialog == null) {
            optionsDialog = DialogBuilder.create(getActivity()).setItems(new String[] {
                    DimenUtils.getString(YodaStringRes.yoda_sms_phone_num_is_in_use),
                    getResources().getString(YodaStringRes.yoda_sms_phone_num_is_deprecated)
                    }, (dialog, which) -> onDialogOptionFor(this, dialog, which))
                    .setTitle(DimenUtils.getString(YodaStringRes.yoda_sms_cant_receive_code))
                    .addButton(getResources().getString(YodaStringRes.yoda_sms_dialog_negative_button), v -> onDialogCancelFor(this, v))
                    .build();
        }
        optionsDialog.show();
        // Each time the dialog is shown, it is also passed to BehaviorReporter.
        BehaviorReporter.collectDialog(optionsDialog);
    }

    /**
     * which is the index of the tapped item. Any index other than 0 or 1 does nothing and leaves
     * the dialog open.
     */
    private void onDialogOption(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, which}, this, redirectHandle, false, "a1c1c09e35d69364b558f026664290be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, which}, this, redirectHandle, false, "a1c1c09e35d69364b558f026664290be");
            return;
        }
        switch (which) {
            case 0:
                optionsDialog.dismiss();
                requestVoiceCode();
                break;
            case 1:
                optionsDialog.dismiss();
                openSmsHelp();
                break;
            default:
        }
    }

    private void onDialogCancel(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectHandle, false, "af5448ce0ed607e9f81b3ffa410ca9ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectHandle, false, "af5448ce0ed607e9f81b3ffa410ca9ce");
            return;
        }
        optionsDialog.dismiss();
    }

    /**
     * Looks up where type 40 sits in session.codeSelector and reports that position as the action
     * of actionCallback.onSuccess. A negative result stops here without any callback.
     */
    private void requestVoiceCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "d131e428323ee5c3674cc8635a63eb61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "d131e428323ee5c3674cc8635a63eb61");
            return;
        }
        if (actionCallback != null) {
            ArrayList<Integer> candidates = new ArrayList<>(1);
            candidates.add(40);
            int id = session.codeSelector.indexOfTypes(candidates);
            if (id < 0) return; //异常
            actionCallback.onSuccess(requestCode, id, null);
        }
    }

    /**
     * Registers this fragment as a plugin when the host activity is a HandlerRegistry;
     * unregisterFragmentHost removes it again on release.
     */
    private void onChooseOtherType() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "50cc2d20a9f038968d0b94369b31b9e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "50cc2d20a9f038968d0b94369b31b9e3");
            return;
        }
        if (getActivity() instanceof HandlerRegistry) {
            ((HandlerRegistry) getActivity()).addPlugin(this);
        }
    }

    private void unregisterFragmentHost() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "80e5d305dc325e12fb5cfbc0b6fb3a00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "80e5d305dc325e12fb5cfbc0b6fb3a00");
            return;
        }
        if (getActivity() instanceof HandlerRegistry) {
            ((HandlerRegistry) getActivity()).removePlugin(this);
        }
    }

    /**
     * Opens the help page through the same redirect action and bundle key that the region picker
     * uses.
     */
    private void openSmsHelp() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "12db1db5a0712a4b63a810300d5f6f34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "12db1db5a0712a4b63a810300d5f6f34");
            return;
        }
        if (actionCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("wenview_url", "https://resources.example/sms/smsHelp.html");
            actionCallback.onRedirect(requestCode, 2147483644, bundle);
        }
    }

    /**
     * Sets the enabled state and the text colour together so they always match: #666666 when
     * enabled and #B6B6B6 when disabled.
     */
    private void updateSendButton(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, redirectHandle, false, "3fccd592d734a6f55b313e1019414c44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, redirectHandle, false, "3fccd592d734a6f55b313e1019414c44");
            return;
        }
        if (enable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(Color.parseColor("#666666"));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    /**
     * Verify is enabled only when a code is typed and either a number was preset or the typed
     * number matches the dialling code. For example, a preset mobile with code "1234" enables it,
     * while an empty code disables it whatever the number.
     */
    private void updateVerifyButton() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "8de6ef935324944f55151a4823c33533", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "8de6ef935324944f55151a4823c33533");
            return;
        }
        if ((TextUtils.isEmpty(mobile) && !DimenUtils.isMatch(countryCodeLabel.getText().subSequence(1, countryCodeLabel.getText().length()).toString(), phoneEditText.getText().toString())) || TextUtils.isEmpty(codeEditText.getText())) {
            setViewEnabled(verifyButton, false);
        } else {
            setViewEnabled(verifyButton, true);
        }
    }

    /**
     * Strips one leading '+', so "+86" gives "86"; a label without a '+' is returned unchanged.
     */
    private String getCountryCodeDigits() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "8f0fa013fd6504613efe082b59d3694a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "8f0fa013fd6504613efe082b59d3694a");
        }
        String countryCode = countryCodeLabel.getText().toString();
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
        }
        return countryCode;
    }

    @Override
    public void onStateChanged(int state) {

    }

    /**
     * Applies a country chosen as a JSON object with "name" and "code", where code is shown as
     * given and so carries its '+'. The tip follows the new code only while the phone field is
     * editable, but the length filter is always updated. A missing key throws from getString,
     * which is caught and printed; if only "code" is missing, the name has already been shown.
     */
    @Override
    public void onCountrySelected(JSONObject countryInfo) {
        if (PatchProxy.isSupport(new Object[]{countryInfo}, this, redirectHandle, false, "81f8a19dee0f5b68ce38d840f46889de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countryInfo}, this, redirectHandle, false, "81f8a19dee0f5b68ce38d840f46889de");
            return;
        }
        if (countryInfo != null) {
            try {
                String countryName = countryInfo.getString("name");
                String countryCode = countryInfo.getString("code");
                countryCodeText.setText(countryName);
                countryCodeLabel.setText(countryCode);
                if (phoneEditText.isEnabled()) {
                    if ("+86".equals(countryCode)) {
                        showCannotGetCodeTip();
                    } else {
                        hideCannotGetCodeTip();
                    }
                }
                updatePhoneFilter(countryCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Limits the phone field to 11 characters for code 86, whether or not it has a '+', and sets
     * the limit to Integer.MAX_VALUE for any other code. A null code leaves the filters as they
     * are. setFilters replaces every earlier filter on the field.
     */
    private void updatePhoneFilter(String countryCode) {
        if (PatchProxy.isSupport(new Object[]{countryCode}, this, redirectHandle, false, "6777ea9168416f5394b34074691b28ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{countryCode}, this, redirectHandle, false, "6777ea9168416f5394b34074691b28ec");
            return;
        }
        if (countryCode == null) {
            return;
        }
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
        }
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(
                "86".equals(countryCode) ? 11 : Integer.MAX_VALUE);
        phoneEditText.setFilters(new InputFilter[]{filter});
    }

    /**
     * With true, empties the code field, and empties the phone field only when it is editable, so
     * a preset number that is locked stays. Each setText fires the matching watcher.
     */
    @Override
    public void clearInputs(boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, redirectHandle, false, "5aa8adbfeb30da7fef09f8d1742ea980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, redirectHandle, false, "5aa8adbfeb30da7fef09f8d1742ea980");
            return;
        }
        if (clear) {
            if (phoneEditText.isEnabled()) {
                phoneEditText.setText("");
            }
            codeEditText.setText("");
        }
    }

    /**
     * Stops a running timer and leaves the HandlerRegistry. It also detaches the send and verify
     * listeners, so those two buttons cannot start another request; the other views keep their
     * listeners.
     */
    @Override
    public void releaseResources() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "89653a5abde7bf735f2a49225f5c5017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "89653a5abde7bf735f2a49225f5c5017");
            return;
        }
        if (countDownTimer != null && countDownTimer.isRunning()) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unregisterFragmentHost();
        if (sendCodeButton != null) {
            sendCodeButton.setOnClickListener(null);
        }
        if (verifyButton != null) {
            verifyButton.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes showCannotReceiveDialog build a fresh dialog the next time
        // it is needed.
        if (optionsDialog != null) {
            optionsDialog.dismiss();
            optionsDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getVerifyType() {
        return 4;
    }

    @Override
    public String getPageCid() {
        return "c_iw8mjqjd";
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    /**
     * These static bridges let lambdas, anonymous classes and SendCodeCallback reach private
     * members and fields. Each one only forwards to the given instance.
     */
    public static void onDialogOptionFor(SmsVoiceFragment o, DialogInterface dialog, int which) {
        o.onDialogOption(dialog, which);
    }

    public static String getMobile(SmsVoiceFragment o) {
        return o.mobile;
    }

    public static void handleClickFor(SmsVoiceFragment o, View v) {
        o.handleClick(v);
    }

    public static void onDialogCancelFor(SmsVoiceFragment o, View v) {
        o.onDialogCancel(v);
    }

    public static void setSendButtonTextFor(SmsVoiceFragment o, String text) {
        o.setSendButtonText(text);
    }

    public static void requestSmsCodeFor(SmsVoiceFragment o) {
        o.requestSmsCode();
    }

    /**
     * Forwards to requestToken; SendCodeCallback uses it when a send error carries its own request
     * code.
     */
    public static void submitToken(SmsVoiceFragment o, String optionalRequestCode) {
        o.requestToken(optionalRequestCode);
    }

    /**
     * Forwards to updateSendButton, so the enabled state and colour change together.
     */
    public static void setSendEnabled(SmsVoiceFragment o, boolean updateEnable) {
        o.updateSendButton(updateEnable);
    }

    public static void refreshVerifyButton(SmsVoiceFragment o) {
        o.updateVerifyButton();
    }

    /**
     * Called by SendCodeCallback after a successful send; it restarts the timer even if one is
     * running.
     */
    public static void startCountDown(SmsVoiceFragment o) {
        o.beginCountDown();
    }

    public static void resetCountDownFor(SmsVoiceFragment o) {
        o.resetCountDown();
    }

    public static void focusPhoneInputFor(SmsVoiceFragment o) {
        o.focusPhoneInput();
    }

    public static void clearEditFocusFor(SmsVoiceFragment o) {
        o.clearEditFocus();
    }

    public static BaseEditText getPhoneEditText(SmsVoiceFragment o) {
        return o.phoneEditText;
    }

    public static BaseImageView getClearPhoneButton(SmsVoiceFragment o) {
        return o.clearPhoneButton;
    }

    public static TextView getCountryCodeLabel(SmsVoiceFragment o) {
        return o.countryCodeLabel;
    }

    public static SmsCountDownTimer getCountDownTimer(SmsVoiceFragment o) {
        return o.countDownTimer;
    }

    public static BaseButton getSendCodeButton(SmsVoiceFragment o) {
        return o.sendCodeButton;
    }

    /**
     * SendCodeCallback uses this field to focus the code input, and the verify error path uses it
     * to clear the input.
     */
    public static BaseEditText getCodeEditText(SmsVoiceFragment o) {
        return o.codeEditText;
    }

    public static BaseImageView getClearCodeButton(SmsVoiceFragment o) {
        return o.clearCodeButton;
    }

    public static BaseButton getVerifyButton(SmsVoiceFragment o) {
        return o.verifyButton;
    }
}
