package com.meituan.android.yoda.fragment;

/**
 * End of the voice page's resend count-down: sending is allowed again.
 */
final class CountDownFinishCallback implements Runnable {
    private final SmsVoiceFragment2 fragment;

    private CountDownFinishCallback(SmsVoiceFragment2 fragment) {
        this.fragment = fragment;
    }

    static Runnable create(SmsVoiceFragment2 fragment) {
        return new CountDownFinishCallback(fragment);
    }

    @Override
    public void run() {
        SmsVoiceFragment2.resetCountDown(fragment);
    }
}
