package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;

import rx.Observable;

/**
 * Ends a failed call silently once its page is gone or finishing; otherwise the error goes on.
 */
public class ActivityResumeHandler<T> extends ResumeHandler<T> {

    public ActivityResumeHandler(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return Observable.empty();
        }
        return Observable.error(apiException);
    }
}
