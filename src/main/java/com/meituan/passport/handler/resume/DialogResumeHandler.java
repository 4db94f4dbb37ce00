package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.passport.exception.ApiException;

import rx.Observable;

/**
 * A refusal the server asks to be shown as a dialog (its type "dialog") is shown so on the page and
 * ends the call; any other error goes on.
 */
public class DialogResumeHandler<T> extends ResumeHandler<T> {

    public static final String TYPE_DIALOG = "dialog";

    public DialogResumeHandler(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        if (!TextUtils.equals(apiException.type, TYPE_DIALOG) || fragmentActivity == null || fragmentActivity.isFinishing()) {
            return Observable.error(apiException);
        }
        new AlertDialog.Builder(fragmentActivity).setMessage(apiException.getMessage())
                .setPositiveButton(android.R.string.ok, null).show();
        return Observable.empty();
    }
}
