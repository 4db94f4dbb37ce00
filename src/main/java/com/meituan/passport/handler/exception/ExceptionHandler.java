package com.meituan.passport.handler.exception;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meituan.passport.R;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.AbstractHandler;

import java.lang.ref.WeakReference;

/**
 * Shows a failed call's error on its page. The page's callback is asked first: false means it
 * handled the error itself. Returns null when the error was handled, the throwable when not (no
 * page).
 */
public class ExceptionHandler extends AbstractHandler {

    private final WeakReference<FragmentActivity> activity;
    private final ConverterCallback converterCallback;

    public ExceptionHandler(FragmentActivity activity, ConverterCallback converterCallback) {
        this.activity = new WeakReference<>(activity);
        this.converterCallback = converterCallback;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public ConverterCallback getConverterCallback() {
        return converterCallback;
    }

    public Throwable handleThrowable(Throwable throwable) {
        Activity host = getActivity();
        if (host == null || throwable == null) {
            return throwable;
        }
        if (throwable instanceof ApiException) {
            return handleApiException((ApiException) throwable) == null ? null : throwable;
        }
        ApiException wrapped = new ApiException(host.getString(R.string.passport_tips_network_error), throwable, 0, "");
        if (converterCallback == null || converterCallback.onApiException(wrapped, false)) {
            showMessage(wrapped.getMessage());
        }
        return null;
    }

    /** Null when handled. */
    public ApiException handleApiException(ApiException exception) {
        if (converterCallback == null || converterCallback.onApiException(exception, false)) {
            showMessage(exception.getMessage());
        }
        return null;
    }

    public void showMessage(String message) {
        Activity host = getActivity();
        if (host != null && message != null && !message.isEmpty()) {
            Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets this handler, then the ones after it, take the error; null once one has. */
    public Throwable handle(Throwable throwable) {
        Throwable left = handleThrowable(throwable);
        if (left != null && getNext() instanceof ExceptionHandler) {
            return ((ExceptionHandler) getNext()).handle(left);
        }
        return left;
    }
}
