// Stands in for the maker's passport (sign-in) SDK: hands a call's answer to the page while it lives.
package com.meituan.passport.successcallback;

import android.app.Activity;

import com.meituan.passport.converter.ResponseCallback;

import java.lang.ref.WeakReference;

/**
 * Passes the answer on to the page's callback, unless the page's activity is gone or finishing.
 */
public class LoginSuccessCallback<T> implements ResponseCallback<T> {

    private final WeakReference<Activity> activity;
    private final ResponseCallback<T> callback;

    /**
     * The sign-in end of a login page's fragment (for the sign-in way named): the user is kept and
     * the page closes.
     */
    @SuppressWarnings("unchecked")
    public LoginSuccessCallback(android.support.v4.app.Fragment fragment, String loginSource, boolean newShareLogin) {
        this(fragment.getActivity(), (ResponseCallback<T>) new DefaultSuccessCallback(fragment.getActivity()));
    }

    public LoginSuccessCallback(Activity activity, ResponseCallback<T> callback) {
        this.activity = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public void onResult(T result) {
        Activity host = activity.get();
        if (callback != null && host != null && !host.isFinishing()) {
            callback.onResult(result);
        }
    }
}
