package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.handler.AbstractHandler;

import java.lang.ref.WeakReference;

import rx.Observable;

/**
 * Decides how a failed call goes on: with a new answer (e.g. after a verification), silently, or
 * with the error, which the next handler in the chain is then asked about.
 */
public class ResumeHandler<T> extends AbstractHandler {

    private final WeakReference<FragmentActivity> activity;

    public ResumeHandler(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public FragmentActivity getActivity() {
        return activity.get();
    }

    /** By default the error goes on. */
    public Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        return Observable.error(apiException);
    }

    /** Asks this handler, then the ones after it, how the call goes on after the error. */
    @SuppressWarnings("unchecked")
    public Observable<T> resume(Throwable throwable) {
        Observable<T> result = throwable instanceof ApiException
                ? handleError((ApiException) throwable, getActivity()) : Observable.<T>error(throwable);
        if (getNext() instanceof ResumeHandler) {
            final ResumeHandler<T> next = (ResumeHandler<T>) getNext();
            result = result.onErrorResumeNext(next::resume);
        }
        return result;
    }
}
