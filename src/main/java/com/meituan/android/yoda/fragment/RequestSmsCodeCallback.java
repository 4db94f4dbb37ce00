/*
 * Handles the reply to a verification code request made by SmsVoiceFragment2, reaching the
 * fragment's private state through its static bridge methods. Both outcomes hide the progress
 * indicator first; success starts the resend countdown and moves focus to the code field, while
 * failure either starts an extra verification or makes sending possible again.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;

class RequestSmsCodeCallback implements ResultCallback<YodaResult> {

    private final SmsVoiceFragment2 fragment;

    RequestSmsCodeCallback(SmsVoiceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String requestCode, @NonNull YodaResult action) {
        fragment.hideProgress();
        if (!fragment.isInvalid()) {
            DimenUtils.showToast(fragment.getActivity(), YodaStringRes.yoda_sms_send_confirm_complete_tip);
            SmsVoiceFragment2.startCountDown(fragment);
            SmsVoiceFragment2.getCodeEditText(fragment).requestFocus();
            SmsVoiceFragment2.showTipAfterSend(fragment);
            // 延迟弹出验证码输入框的键盘
            fragment.runDelayed(ShowKeyboardRunnable.create(this), 200L);
        } else {
            DimenUtils.showToastText(fragment.getActivity(), DimenUtils.getDefaultError().message);
        }
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(SmsVoiceFragment2.getCodeEditText(fragment));
    }

    @Override
    public void onError(String requestCode, @NonNull Error e) {
        fragment.hideProgress();
        // A true result means handleError has consumed the error, so nothing is re-enabled here.
        if (fragment.handleError(requestCode, e, true)) {
            return;
        }

        if (!fragment.isInvalid()) {
            // A request code in the error means a further check is needed; startVerification runs
            // it and asks for the code again if it succeeds.
            if (!TextUtils.isEmpty(e.requestCode)) {
                SmsVoiceFragment2.startVerification(fragment,e.requestCode);
            } else {
                SmsVoiceFragment2.setSendCodeEnabled(fragment, true);
            }
        }
    }

    /**
     * Static way in to the private showKeyboard for code that only holds this callback.
     */
    public static void showKeyboard(RequestSmsCodeCallback callback) {
        callback.showKeyboard();
    }

}
