// Stand-in for the pay SDK's request callback (com.meituan.android.paybase.retrofit). The pay
// request manager calls onRequestStart, then onRequestSucc or onRequestException, then
// onRequestFinal; each of those, unless overridden, passes on to its other names, so an
// implementation may override whichever names it was written with (calling super passes on too).
package com.meituan.android.paybase.retrofit;

public interface RetrofitCallback {
    default void onRequestStart(int requestCode) {
        onRequestStarted(requestCode);
    }

    default void onRequestStarted(int requestCode) {
        onStart(requestCode);
    }

    default void onStart(int requestCode) {
        onPayStateCallback(requestCode);
    }

    default void onPayStateCallback(int requestCode) {
        onOptionSelected(requestCode);
    }

    /** The voice print pages' name for a request's start. */
    default void onOptionSelected(int requestCode) {
    }

    default void onRequestSucc(int requestCode, Object data) {
        onRequestSuccess(requestCode, data);
    }

    default void onRequestSuccess(int requestCode, Object data) {
        onSuccess(requestCode, data);
    }

    default void onSuccess(int requestCode, Object data) {
    }

    default void onRequestException(int requestCode, Exception e) {
        onRequestFailed(requestCode, e);
    }

    default void onRequestFailed(int requestCode, Exception e) {
        onRequestError(requestCode, e);
    }

    default void onRequestError(int requestCode, Exception e) {
        onRequestFailure(requestCode, e);
    }

    default void onRequestFailure(int requestCode, Exception e) {
        onFailure(requestCode, e);
    }

    default void onFailure(int requestCode, Exception e) {
    }

    default void onRequestFinal(int requestCode) {
        onRequestFinish(requestCode);
    }

    default void onRequestFinish(int requestCode) {
        onRequestFinished(requestCode);
    }

    default void onRequestFinished(int requestCode) {
        onRequestDone(requestCode);
    }

    default void onRequestDone(int requestCode) {
        onFinish(requestCode);
    }

    default void onFinish(int requestCode) {
        onRetryRequested(requestCode);
    }

    /** The voice print pages' name for a request's end. */
    default void onRetryRequested(int requestCode) {
    }

    // A pay page that hears its own requests covers its content with a loading view while
    // its first load runs, and shows the content again (loading and error views gone) once it came
    default void showLoadingView() {
        if (this instanceof com.meituan.android.paybase.common.activity.PayBaseActivity) {
            ((com.meituan.android.paybase.common.activity.PayBaseActivity) this).showPageLoading();
        }
    }

    default void showContentView() {
        if (this instanceof com.meituan.android.paybase.common.activity.PayBaseActivity) {
            ((com.meituan.android.paybase.common.activity.PayBaseActivity) this).hideErrorView();
        }
    }
}
