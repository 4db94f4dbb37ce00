package com.meituan.android.yoda.fragment;

import android.view.View;

/**
 * The voice page's tips dialog: "answer the call" only closes it.
 */
final class DismissClickListener implements View.OnClickListener {
    private final SmsVoiceFragment2 fragment;

    private DismissClickListener(SmsVoiceFragment2 fragment) {
        this.fragment = fragment;
    }

    static View.OnClickListener create(SmsVoiceFragment2 fragment) {
        return new DismissClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        SmsVoiceFragment2.dismissDialog(fragment, view);
    }
}
