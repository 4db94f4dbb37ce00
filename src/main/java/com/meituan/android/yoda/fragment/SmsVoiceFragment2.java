/*
 * Drives a screen where the user confirms a phone number, asks for a voice verification code and
 * submits it. After the views are bound, text watchers keep the send and verify buttons enabled
 * only while the input is usable. Tapping send opens a confirmation dialog; its resend choice runs
 * requestSmsCode, and RequestSmsCodeCallback then starts a 60-second countdown that keeps send
 * disabled. The mobile and countDownTimer fields are shared state: a preset mobile skips phone
 * validation and is left out of the request. Public static bridges give helper classes access to
 * the private members.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.callbacks.VerifyInfoCallback;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.data.DataRegistry;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.android.yoda.util.SmsCountDownTimer;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;

import java.util.HashMap;

public class SmsVoiceFragment2 extends YodaBaseFragment {
    private BaseEditText phoneEditText;
    private BaseImageView clearPhoneView;
    private BaseButton sendCodeButton;
    private BaseEditText codeEditText;
    private BaseImageView clearCodeView;
    private BaseButton verifyButton;
    /**
     * Null when no countdown exists. A finished timer stays non-null but not running until
     * resetCountDown clears it. The phone watcher reads it so that typing cannot re-enable send
     * during a countdown.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Number taken from the page data. When it is empty or null the user must type one, which
     * turns on phone validation in the watcher, in updateVerifyButton and in requestSmsCode.
     */
    private String mobile;
    private View tipAfterSendView;

    /**
     * Built lazily by showTipsDialog and dropped in onDestroyView.
     */
    private AlertDialog dialog;

    /**
     * One listener instance, set on all four clickable views in bindViews.
     */
    private View.OnClickListener clickListener = PasswordClickListener.create(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention is requested only for a top-level fragment, because the support library
        // refuses to retain fragments nested inside another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(YodaLayoutRes.yoda_fragment_sms_voice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postTask(PasswordViewRunnable.create(this, view));
        bindClickView(view, YodaIdRes.yoda_sms_voice_choose_other_type, "b_eidl1in8", PasswordCallback.create(this));
    }

    /**
     * Binding has to run before loadMobile, which writes into phoneEditText and toggles
     * sendCodeButton.
     */
    private void initView(View parentView) {
        bindViews(parentView);
        loadMobile();
    }

    /**
     * The null checks let this run before the views are bound.
     */
    private void clearFocus() {
        if (phoneEditText != null) {
            phoneEditText.clearFocus();
        }
        if (codeEditText != null) {
            codeEditText.clearFocus();
        }
    }

    private void bindViews(View parentView) {
        tipAfterSendView = parentView.findViewById(YodaIdRes.yoda_sms_voice_tip_after_send);
        clearPhoneView = parentView.findViewById(YodaIdRes.yoda_sms_voice_clear_phone);
        setBid(clearPhoneView, "");

        phoneEditText = parentView.findViewById(YodaIdRes.yoda_sms_voice_editText_phone);
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        setBid(phoneEditText, "b_20j2aot6");
        phoneEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only a typed number is handled here; with a preset mobile the clear icon and send
            // button are left alone. For typed text, the clear icon appears once there is text.
            // Send is enabled only for a number that isValidPhone accepts with "86" and only while
            // no countdown is running. Clearing the field hides the icon and disables send. The
            // verify button is refreshed in every case.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(getMobile(SmsVoiceFragment2.this))) {
                    if (getPhoneEditText(SmsVoiceFragment2.this).getText().length() > 0) {
                        if (getClearPhoneView(SmsVoiceFragment2.this).getVisibility() == View.GONE) {
                            getClearPhoneView(SmsVoiceFragment2.this).setVisibility(View.VISIBLE);
                        }
                        if (DimenUtils.isValidPhone("86", getPhoneEditText(SmsVoiceFragment2.this).getText().toString())) {
                            if (getCountDownTimer(SmsVoiceFragment2.this) == null || !getCountDownTimer(SmsVoiceFragment2.this).isRunning()) {
                                setSendCodeEnabled(true);
                            }
                        } else {
                            if (getSendCodeButton(SmsVoiceFragment2.this).isEnabled()) {
                                setSendCodeEnabled(false);
                            }
                        }
                    } else {
                        getClearPhoneView(SmsVoiceFragment2.this).setVisibility(View.GONE);
                        if (getSendCodeButton(SmsVoiceFragment2.this).isEnabled()) {
                            setSendCodeEnabled(false);
                        }
                    }
                }
                updateVerifyButton(SmsVoiceFragment2.this);
            }
        });

        sendCodeButton = parentView.findViewById(YodaIdRes.yoda_sms_voice_btn_send_code);
        sendCodeButton.setText(DimenUtils.getString(YodaStringRes.yoda_voice_query_code));
        setBid(sendCodeButton, "b_06ucgp03");

        codeEditText = parentView.findViewById(YodaIdRes.yoda_sms_voice_editText_code);
        setBid(codeEditText, "b_7o8pvkaz");
        codeEditText.setCursorVisible(true);
        codeEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear icon shows only while the code field has text. The verify button is then
            // rechecked, because a non-empty code is one of its conditions.
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    getClearCodeView(SmsVoiceFragment2.this).setVisibility(View.VISIBLE);
                } else {
                    getClearCodeView(SmsVoiceFragment2.this).setVisibility(View.GONE);
                }
                updateVerifyButton(SmsVoiceFragment2.this);
            }
        });

        clearCodeView = parentView.findViewById(YodaIdRes.yoda_sms_voice_clear_confirm_code);
        setBid(clearCodeView, "");

        verifyButton = parentView.findViewById(YodaIdRes.yoda_sms_voice_btn_verify);
        setBid(verifyButton, "b_2zo66yoa");

        clearPhoneView.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        clearCodeView.setOnClickListener(clickListener);
    }

    /**
     * 读取页面数据中传入的手机号
     */
    private void loadMobile() {
        // The request code is read before the verify-info check, so it is set even when verify
        // info is missing. getArguments() must be non-null here.
        requestCode = getArguments().getString("request_code");
        // Without verify info the method stops here, and the send button and phone field keep
        // their layout state.
        if (verifyInfo == null || verifyInfo.result == null) {
            return;
        }

        Object mobileObj = verifyInfo.result.data.get("mobile");
        if (mobileObj != null) {
            mobile = mobileObj.toString();
        }

        // mobile is assigned before setText, so the phone watcher that setText fires skips its
        // send-button logic and only refreshes verify. Without a preset number, sending stays
        // disabled until the watcher sees a valid number, and a task is posted on the phone field
        // 300 ms later.
        if (!TextUtils.isEmpty(mobile)) {
            phoneEditText.setText(mobile);
            setSendCodeEnabled(true);
        } else {
            updateVerifyButton();
            setSendCodeEnabled(false);
            phoneEditText.setEnabled(true);
            phoneEditText.postDelayed(PasswordRunnable.create(this), 300);
        }
    }

    /**
     * Focus is requested first so that the keyboard attaches to the phone field.
     */
    private void focusPhoneInput() {
        phoneEditText.requestFocus();
        KeyboardUtils.showKeyboard(phoneEditText);
    }

    @Override
    public void reset(boolean isRefund) {
        // Acts only when isRefund is true. The phone field is cleared only while it is enabled, so
        // a disabled field keeps its number. Clearing fires the watchers, which update the clear
        // icons and buttons.
        if(isRefund) {
            if (phoneEditText.isEnabled()) {
                phoneEditText.setText("");
            }
            codeEditText.setText("");
        }
    }

    @Override
    public void release() {
        // The timer is cancelled and dropped only while it is still running; a finished timer is
        // left in place.
        if(countDownTimer != null && countDownTimer.isRunning()){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Dispatches by view id. Send opens the confirmation dialog instead of requesting straight
     * away, and verify hides the keyboard before submitting.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == YodaIdRes.yoda_sms_voice_clear_phone) {
            phoneEditText.setText("");
        } else if (id == YodaIdRes.yoda_sms_voice_btn_send_code) {
            showTipsDialog();
        } else if (id == YodaIdRes.yoda_sms_voice_clear_confirm_code) {
            codeEditText.setText("");
        } else if (id == YodaIdRes.yoda_sms_voice_btn_verify) {
            KeyboardUtils.hideKeyboard(verifyButton);
            submitVoiceCode();
        }
    }

    /**
     * Send is disabled first, and any earlier timer is cancelled so two timers never drive the
     * same button. The new timer runs 60 * 1000 = 60000 ms in 1000 ms steps, about 60 updates,
     * each passed to setSendButtonText. CountDownFinishCallback is given this fragment for when
     * the countdown ends.
     */
    private void startCountDown() {
        setSendCodeEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = SmsCountDownTimer.create(60 * 1000, 1000, text -> setSendButtonText(this, text), CountDownFinishCallback.create(this));
        countDownTimer.start();
    }

    private void setSendButtonText(String text) {
        sendCodeButton.setText(text);
    }

    /**
     * Send is disabled at once, so repeated taps are blocked while the request is pending.
     * RequestSmsCodeCallback later either starts the countdown or re-enables send. The typed
     * number is added only when no mobile was preset.
     */
    private void requestSmsCode() {
        if (isInvalid()) {
            return;
        }

        showProgress();
        setSendCodeEnabled(false);
        HashMap<String, String> data = new HashMap<>();
        if (TextUtils.isEmpty(mobile)) {
            data.put("mobile", phoneEditText.getText().toString());
        }
        sendInfo(data, new RequestSmsCodeCallback(this));
    }

    /**
     * 完成额外的验证，成功后重新请求语音验证码
     */
    private void startVerification(String requestCode) {
        if (isInvalid()) {
            return;
        }

        VerifyInfoCallback callback = new VerifyInfoCallback(getActivity(), new RequestCallback() {

            @Override
            public void onSuccess(String requestCode, String result) {
                hideProgress();
                if (!isInvalid()) {
                    requestSmsCode();
                }

                DataRegistry.remove(requestCode);
            }

            @Override
            public void onCancel(String requestCode) {
                hideProgress();
                if (!isInvalid()) {
                    setSendCodeEnabled(true);
                }

                DataRegistry.remove(requestCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (!isInvalid()) {
                    hideProgress();
                    if (!handleError(requestCode, error, true)) {
                        setSendCodeEnabled(true);
                    }
                }
                DataRegistry.remove(requestCode);
            }

        });
        callback.requestData(requestCode);
    }

    /**
     * Sends the entered code under "voicecode" and keeps verify disabled while the call runs.
     * Results go to responseListener when it is set. Success, next-verify and cancel re-enable the
     * button, but onResult leaves it disabled. On an error that handleError does not consume, the
     * button is re-enabled and then the code is cleared; that fires the code watcher, which
     * disables verify again until a new code is typed.
     */
    private void submitVoiceCode() {
        if (isInvalid()) {
            return;
        }

        showProgress();
        setButtonEnabled(verifyButton, false);
        HashMap<String, String> data = new HashMap<>();
        data.put("voicecode", codeEditText.getText().toString());
        verify(data, new ActionCallback() {

            @Override
            public void onSuccess(String requestCode, int actionCode, Bundle result) {
                hideProgress();
                if (responseListener != null) {
                    responseListener.onSuccess(requestCode, actionCode, result);
                }
                setButtonEnabled(verifyButton, true);
            }

            @Override
            public void onNextVerify(String requestCode, int actionCode, Bundle result) {
                hideProgress();
                if (responseListener != null) {
                    responseListener.onNextVerify(requestCode, actionCode, result);
                }
                setButtonEnabled(verifyButton, true);
            }

            @Override
            public void onResult(String requestCode, String result) {
                hideProgress();
                if (responseListener != null) {
                    responseListener.onResult(requestCode, result);
                }
            }

            @Override
            public void onCancel(String requestCode) {
                hideProgress();
                setButtonEnabled(verifyButton, true);
            }

            @Override
            public void onError(String requestCode, Error error) {
                hideProgress();
                if (!handleError(requestCode, error, true)) {
                    setButtonEnabled(verifyButton, true);
                    codeEditText.setText("");
                }
            }
        });
    }

    /**
     * 暂停(重置)发送验证码倒计时
     */
    private void resetCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (!isInvalid()) {
            sendCodeButton.setText(DimenUtils.getString(YodaStringRes.yoda_voice_query_code));
        }
        setSendCodeEnabled(true);
        countDownTimer = null;
    }

    /**
     * The enabled state always comes with a matching text color, so a disabled button also looks
     * inactive.
     */
    private void setSendCodeEnabled(boolean isEnabled) {
        if (isEnabled) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(Color.parseColor("#666666"));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    /**
     * Example: with no preset mobile, a typed number that isValidPhone rejects and the code
     * "1234", verify is disabled. With a preset mobile the phone text is ignored, so only a
     * non-empty code is needed.
     */
    private void updateVerifyButton() {
        //未传入手机号且输入的手机号不合法，或验证码为空时
        //禁用确认按钮
        if ((TextUtils.isEmpty(mobile) && !DimenUtils.isValidPhone("86", phoneEditText.getText().toString()))
                || TextUtils.isEmpty(codeEditText.getText())) {
            setButtonEnabled(verifyButton, false);
        } else {
            setButtonEnabled(verifyButton, true);
        }
    }

    private void showTipsDialog() {
        if (isInvalid()) {
            return;
        }

        // The dialog is built once per view and reused, so its text and listeners are fixed after
        // the first show.
        if (dialog == null) {
            final FragmentActivity activity = getActivity();
            final int dialogPadding = (int) DimenUtils.dp2px(20f);
            final LinearLayout dialogContent = new LinearLayout(activity);
            dialogContent.setOrientation(LinearLayout.VERTICAL);
            TextView contentView = new TextView(activity);
            contentView.setText(DimenUtils.getString(YodaStringRes.yoda_voice_user_tips1));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            contentView.setTextColor(Color.BLACK);
            contentView.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
            dialogContent.addView(contentView);
            // p is half the dialog padding through the shift; for example, if 20dp converts to 60
            // px, p is 30. It sets the buttons' vertical padding and the row's bottom margin.
            final int p = dialogPadding >> 1;
            final LinearLayout buttonContent = new LinearLayout(activity);
            buttonContent.setOrientation(LinearLayout.HORIZONTAL);
            // Both buttons are inflated with no parent, so the layout's root params are dropped
            // and addView supplies default ones.
            TextView button1 = (TextView) LayoutInflater.from(activity).inflate(
                    YodaLayoutRes.yoda_button_effective_other_confirm, null);
            // The text color comes from the UI config's active button color, overriding the
            // inflated layout's own color.
            button1.setTextColor(UiConfigManager.getConfig().getActiveButtonColor());
            button1.setPadding(dialogPadding, p, dialogPadding, p);
            button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button1.setText(DimenUtils.getString(YodaStringRes.yoda_voice_user_tips3_inconvenient));
            // The "convenient" choice dismisses and requests the code; the "inconvenient" choice
            // only dismisses.
            button1.setOnClickListener(DismissClickListener.create(this));
            buttonContent.addView(button1);
            TextView button2 = (TextView) LayoutInflater.from(activity).inflate(
                    YodaLayoutRes.yoda_button_effective_other_confirm, null);
            button2.setTextColor(UiConfigManager.getConfig().getActiveButtonColor());
            button2.setPadding(dialogPadding, p, dialogPadding, p);
            button2.setText(DimenUtils.getString(YodaStringRes.yoda_voice_user_tips2_convenient));
            button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button2.setOnClickListener(DismissResendClickListener.create(this));
            buttonContent.addView(button2);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the button row at the right, below the message.
            contentParams.gravity = Gravity.RIGHT;
            contentParams.bottomMargin = p;
            dialogContent.addView(buttonContent, contentParams);
            dialog = new AlertDialog.Builder(activity).setView(dialogContent).create();
            // Touching outside does not close the dialog; only its buttons or back navigation can.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving its window. Nulling it makes
        // showTipsDialog build a new one for the next view.
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    /**
     * The dialog is always dismissed, even when requestSmsCode then returns early because the
     * fragment is invalid.
     */
    private void dismissDialogAndResend(View view) {
        dialog.dismiss();
        requestSmsCode();
    }


    /**
     * Shows the hint for after a successful send; nothing in this class hides it again.
     */
    private void showTipAfterSend() {
        tipAfterSendView.setVisibility(View.VISIBLE);
    }


    /**
     * The static bridges below give private fields and methods to code that only holds the
     * fragment, such as RequestSmsCodeCallback, the text watchers and the countdown lambda. The
     * view getters return live views, which are null until bindViews runs.
     */
    public static String getMobile(SmsVoiceFragment2 fragment) {
        return fragment.mobile;
    }

    public static BaseEditText getPhoneEditText(SmsVoiceFragment2 fragment) {
        return fragment.phoneEditText;
    }

    public static BaseImageView getClearPhoneView(SmsVoiceFragment2 fragment) {
        return fragment.clearPhoneView;
    }

    public static SmsCountDownTimer getCountDownTimer(SmsVoiceFragment2 fragment) {
        return fragment.countDownTimer;
    }

    public static BaseButton getSendCodeButton(SmsVoiceFragment2 fragment) {
        return fragment.sendCodeButton;
    }

    public static void updateVerifyButton(SmsVoiceFragment2 fragment) {
        fragment.updateVerifyButton();
    }

    public static BaseImageView getClearCodeView(SmsVoiceFragment2 fragment) {
        return fragment.clearCodeView;
    }

    public static void startCountDown(SmsVoiceFragment2 fragment) {
        fragment.startCountDown();
    }

    public static BaseEditText getCodeEditText(SmsVoiceFragment2 fragment) {
        return fragment.codeEditText;
    }

    public static void handleClick(SmsVoiceFragment2 fragment, View view) {
        fragment.handleClick(view);
    }

    public static void initView(SmsVoiceFragment2 fragment, View rootView) {
        fragment.initView(rootView);
    }

    public static void setSendButtonText(SmsVoiceFragment2 fragment, String text) {
        fragment.setSendButtonText(text);
    }

    public static void dismissDialog(SmsVoiceFragment2 fragment, View view) {
        fragment.dismissDialog(view);
    }

    public static void dismissDialogAndResend(SmsVoiceFragment2 fragment, View view) {
        fragment.dismissDialogAndResend(view);
    }

    public static void clearFocus(SmsVoiceFragment2 fragment) {
        fragment.clearFocus();
    }

    public static void focusPhoneInput(SmsVoiceFragment2 fragment) {
        fragment.focusPhoneInput();
    }

    public static void resetCountDown(SmsVoiceFragment2 fragment) {
        fragment.resetCountDown();
    }

    public static void showTipAfterSend(SmsVoiceFragment2 fragment) {
        fragment.showTipAfterSend();
    }

    public static void requestSmsCode(SmsVoiceFragment2 fragment) {
        fragment.requestSmsCode();
    }

    /**
     * Used by RequestSmsCodeCallback when an error carries a request code.
     */
    public static void startVerification(SmsVoiceFragment2 fragment, String requestCode) {
        fragment.startVerification(requestCode);
    }

    public static void setSendCodeEnabled(SmsVoiceFragment2 fragment, boolean isEnabled) {
        fragment.setSendCodeEnabled(isEnabled);
    }

    public static BaseButton getVerifyButton(SmsVoiceFragment2 fragment) {
        return fragment.verifyButton;
    }

    @Override
    public int getConfirmType() {
        return 40;
    }

    @Override
    public String getCid() {
        return "c_c177hug3";
    }

    @Override
    public int getMode() {
        return 1;
    }
}
