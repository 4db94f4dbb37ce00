package com.meituan.android.yoda.fragment;

/**
 * After the voice code was requested: the keyboard opens for the code field.
 */
final class ShowKeyboardRunnable implements Runnable {
    private final RequestSmsCodeCallback callback;

    private ShowKeyboardRunnable(RequestSmsCodeCallback callback) {
        this.callback = callback;
    }

    static Runnable create(RequestSmsCodeCallback callback) {
        return new ShowKeyboardRunnable(callback);
    }

    @Override
    public void run() {
        RequestSmsCodeCallback.showKeyboard(callback);
    }
}
