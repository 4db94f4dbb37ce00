package com.meituan.android.yoda.fragment;

import android.view.View;

/**
 * The voice page's tips dialog: "cannot answer now" closes it and asks for the call anyway.
 */
final class DismissResendClickListener implements View.OnClickListener {
    private final SmsVoiceFragment2 fragment;

    private DismissResendClickListener(SmsVoiceFragment2 fragment) {
        this.fragment = fragment;
    }

    static View.OnClickListener create(SmsVoiceFragment2 fragment) {
        return new DismissResendClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        SmsVoiceFragment2.dismissDialogAndResend(fragment, view);
    }
}
