/*
 * Handles the outcome of the send-code request that SmsVoiceFragment.requestSmsCode starts, and
 * reaches back into the fragment through its static helpers. On success it shows a toast, starts
 * the resend countdown and moves focus to the code field, then opens the keyboard a moment later.
 * On failure it defers to the fragment's shared error handling first. If that handling does not
 * take the error, it either starts a token request when the error carries its own request code or
 * re-enables the send button.
 */
package com.meituan.android.yoda.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.util.KeyboardUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

class SendCodeCallback implements ResultCallback<YodaResult> {

    public static ChangeQuickRedirect redirectHandle;

    /**
     * The fragment that started the request; every UI change made here goes through it.
     */
    private final SmsVoiceFragment fragment;

    SendCodeCallback(SmsVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendSuccess(String requestCode, @NonNull YodaResult result) {
        if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, redirectHandle, false, "ceb508e5f2f062c1ef9572d82a929491", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, redirectHandle, false, "ceb508e5f2f062c1ef9572d82a929491");
            return;
        }
        // Loading is dismissed first on every path, so the spinner never outlives the request.
        fragment.dismissLoading();
        // The countdown and focus changes only make sense on the current screen, so they are
        // skipped while the fragment is redirecting.
        if (!fragment.isRedirecting()) {
            DimenUtils.showToast(fragment.getActivity(), YodaStringRes.yoda_sms_send_confirm_complete_tip);
            SmsVoiceFragment.startCountDown(fragment);
            SmsVoiceFragment.getCodeEditText(fragment).requestFocus();
            // Opening the keyboard is deferred through runDelayed with 200 instead of running
            // inline right after requestFocus.
            fragment.runDelayed(() -> focusCodeInputFor(this), 200L);
        } else {
            // While redirecting, no countdown starts; the user sees the message of the last
            // recorded error instead.
            DimenUtils.showToast(fragment.getActivity(), DimenUtils.getLastError().message);
        }
    }

    @Override
    public void onSendFailure(String requestCode, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, redirectHandle, false, "9695aa8a9684c84ae1e31cc38e0704c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, redirectHandle, false, "9695aa8a9684c84ae1e31cc38e0704c0");
            return;
        }
        fragment.dismissLoading();
        // A true result means handleRequestError has already dealt with the error, so the send
        // button and token flow are left alone.
        if (fragment.handleRequestError(requestCode, error, true)) return;

        if (!fragment.isRedirecting()) {
            // An error that carries its own requestCode starts a token request, whose success
            // sends the code again; without one, the send button is simply re-enabled so the user
            // can retry by hand.
            if (!TextUtils.isEmpty(error.requestCode)) {
                SmsVoiceFragment.submitToken(fragment, error.requestCode);
            } else {
                SmsVoiceFragment.setSendEnabled(fragment, true);
            }
        }
    }

    private void focusCodeInput() {
        if (PatchProxy.isSupport(new Object[]{}, this, redirectHandle, false, "766dcf45cc16c05aad0b13a42932b383", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, redirectHandle, false, "766dcf45cc16c05aad0b13a42932b383");
            return;
        }
        KeyboardUtils.showKeyboard(SmsVoiceFragment.getCodeEditText(fragment));
    }

    /**
     * A static bridge that lets the delayed lambda in onSendSuccess reach the private
     * focusCodeInput.
     */
    public static void focusCodeInputFor(SendCodeCallback o) {
        o.focusCodeInput();
    }
}
