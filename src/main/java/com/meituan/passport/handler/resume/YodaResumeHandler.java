/*
 * Turns an API error that needs Yoda verification into a stream that later carries the result of
 * retrying the request. handleError asks YodaExceptionHandler to handle the error with a
 * ResumeErrorCallback bound to this handler; a returned Throwable becomes an immediate error,
 * otherwise the caller gets the shared resultSubject. When the callback reports a string,
 * startYodaVerify either completes the subject or starts verification: on success the Requester's
 * retry Observable is piped into the subject, on error or cancel an ApiException is emitted. Since
 * resultSubject is a PublishSubject, subscribers see only events pushed after they subscribe.
 */
package com.meituan.passport.handler.resume;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.YodaVerification;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.passport.handler.exception.YodaExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YodaResumeHandler<T> extends ResumeHandler<T> {
    public static ChangeQuickRedirect redirect;
    /**
     * Created once per handler and shared by every handleError call; after it has received onError
     * or onCompleted it delivers no further items.
     */
    private rx.subjects.PublishSubject<T> resultSubject;
    private Requester<T> requester;

    /**
     * Receives the two strings from a successful verification, in the order onSuccess gets them,
     * and returns the Observable whose events are forwarded to resultSubject.
     */
    public interface Requester<T> {
        rx.Observable<T> request(String str, String str2);
    }

    public YodaResumeHandler(FragmentActivity fragmentActivity, Requester<T> requester) {
        super(fragmentActivity);
        // super must run first, so the patch check follows it; when the patch path is taken the
        // subject and requester are left unassigned.
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, requester}, this, redirect, false, "72b7bad7ff21f13eacd672da11db0dfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, requester}, this, redirect, false, "72b7bad7ff21f13eacd672da11db0dfc");
            return;
        }
        this.resultSubject = rx.subjects.PublishSubject.create();
        this.requester = requester;
    }

    @Override
    public rx.Observable<T> handleError(ApiException apiException, FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{apiException, fragmentActivity}, this, redirect, false, "4bb901b9516615e281177745ad44d46b", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{apiException, fragmentActivity}, this, redirect, false, "4bb901b9516615e281177745ad44d46b");
        }
        // a null result means the error is taken over by the verification flow
        Throwable error = new YodaExceptionHandler(fragmentActivity, ResumeErrorCallback.create(this, apiException, fragmentActivity)).handle(apiException);
        return error == null ? this.resultSubject : rx.Observable.error(error);
    }

    /**
     * Called through ResumeErrorCallback.onVerified; the error is reported to ExceptionMonitor
     * only when verification actually starts.
     */
    public void startYodaVerify(ApiException apiException, FragmentActivity fragmentActivity, String str) {
        if (PatchProxy.isSupport(new Object[]{apiException, fragmentActivity, str}, this, redirect, false, "de10516685bdde908912b0f3c4ede7e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{apiException, fragmentActivity, str}, this, redirect, false, "de10516685bdde908912b0f3c4ede7e0");
        } else if (TextUtils.isEmpty(str)) {
            this.resultSubject.onCompleted();
        } else {
            ExceptionMonitor.getInstance().report(apiException);
            try {
                YodaVerification.create(fragmentActivity, new RequestCallback() {
                    public static ChangeQuickRedirect redirect;

                    @Override
                    public void onSuccess(String str, String str2) {
                        if (PatchProxy.isSupport(new Object[]{str, str2}, this, redirect, false, "c919a3bf017e1ffbc796304a6130e5a0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str, str2}, this, redirect, false, "c919a3bf017e1ffbc796304a6130e5a0");
                            return;
                        }
                        // An empty first value or a missing requester skips the retry, so nothing
                        // is pushed to resultSubject from this path.
                        if (!TextUtils.isEmpty(str) && YodaResumeHandler.this.requester != null) {
                            YodaResumeHandler.this.requester.request(str, str2).subscribe((rx.Observer) YodaResumeHandler.this.resultSubject);
                        }
                    }

                    @Override
                    public void onError(String str, com.meituan.android.yoda.retrofit.Error error) {
                        if (PatchProxy.isSupport(new Object[]{str, error}, this, redirect, false, "df33f1248e97065a4de1b13e70db23be", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str, error}, this, redirect, false, "df33f1248e97065a4de1b13e70db23be");
                            return;
                        }
                        // Failure and cancel reach subscribers as ApiException with empty message
                        // fields, told apart only by the code: 3 here, 2 in onCancel.
                        YodaResumeHandler.this.resultSubject.onError(new ApiException("", 3, ""));
                    }

                    @Override
                    public void onCancel(String str) {
                        if (PatchProxy.isSupport(new Object[]{str}, this, redirect, false, "7ee6443ece04a2762064b4baef7de06b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{str}, this, redirect, false, "7ee6443ece04a2762064b4baef7de06b");
                            return;
                        }
                        YodaResumeHandler.this.resultSubject.onError(new ApiException("", 2, ""));
                    }
                }).startVerify(str);
            } catch (Exception e) {
                // Anything thrown while creating or starting verification is delivered as an error
                // on resultSubject rather than thrown to the caller.
                this.resultSubject.onError(e);
            }
        }
    }
}
