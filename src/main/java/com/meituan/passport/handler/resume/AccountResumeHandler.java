package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;

import rx.Observable;

/**
 * Resumes a third-party sign-in of the given type: an error goes on, tagged with that type so the
 * page knows which app's account it was.
 */
public class AccountResumeHandler<T> extends ActivityResumeHandler<T> {

    private final String type;

    public AccountResumeHandler(FragmentActivity activity) {
        this(activity, "");
    }

    public AccountResumeHandler(FragmentActivity activity, String type) {
        super(activity);
        this.type = type;
    }

    @Override
    public Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return Observable.empty();
        }
        return Observable.error(new ApiException(apiException.getMessage(), apiException, apiException.code, type));
    }
}
