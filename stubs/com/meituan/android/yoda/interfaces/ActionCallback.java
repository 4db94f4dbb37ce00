// Stands in for the verification SDK's page callback (com.meituan.android.yoda.interfaces.ActionCallback): the
// caller's RequestCallback plus the page events a verification page may raise. Pages and hosts use several
// names for one event; each default hands it on to the next, so an implementation of any of them hears it.
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;

public interface ActionCallback extends RequestCallback {
    /** A pass with its response code; by default handed on to onResult, then onVerifySuccess. */
    @Override
    default void onSuccess(String requestCode, String responseCode) {
        onResult(requestCode, responseCode);
    }

    default void onVerifySuccess(String requestCode, String responseCode) {
        Bundle data = new Bundle();
        data.putString("response_code", responseCode);
        onSuccess(requestCode, 0, data);
    }

    /** A failed verification; by default the same as onVerifyFailure. */
    @Override
    default void onError(String requestCode, Error error) {
        onVerifyFailure(requestCode, error);
    }

    default void onVerifyFailure(String requestCode, Error error) {
    }

    default void onActionEvent(String requestCode, int action, Bundle data) {
    }

    /** The server asks for one more verification of the given type. */
    default void onNextVerify(String requestCode, int type, Bundle data) {
    }

    default void onResult(String requestCode, int resultCode, Bundle data) {
    }

    default void onFailure(String requestCode, int errorCode, Bundle data) {
    }

    /**
     * A page finished a step: with a response code in the data the verification passed (the last
     * form of a pass: onSuccess, onResult, onVerifySuccess, then this); otherwise the page asks for
     * the method given by action.
     */
    default void onSuccess(String requestCode, int action, Bundle data) {
        if (data == null || data.getString("response_code") == null) {
            onNextVerify(requestCode, action, data);
        }
    }

    /** A page asks to go to another method or page (a web page carries its url under "wenview_url"). */
    default void onRedirect(String requestCode, int action, Bundle data) {
        onNextVerify(requestCode, action, data);
    }

    default void onFailure(String requestCode, String message) {
        onError(requestCode, new Error(message));
    }

    /** A named action of a page (no data). */
    default void onAction(String requestCode, String action) {
    }

    default void onAction(String requestCode, int action, Bundle data) {
        onActionEvent(requestCode, action, data);
    }

    /** A pass (see onSuccess). */
    default void onResult(String requestCode, String responseCode) {
        onVerifySuccess(requestCode, responseCode);
    }

    /** The user left the page with its data: the same as onCancel. */
    default void onCancel(String requestCode, int action, Bundle data) {
        onCancel(requestCode);
    }

    /** Switch to the method type given as text. */
    default void onSwitchType(String requestCode, String type) {
        int next;
        try {
            next = Integer.parseInt(type == null ? "" : type.trim());
        } catch (NumberFormatException e) {
            return;
        }
        onNextVerify(requestCode, next, null);
    }

    /** The server gave a new request code for the page. */
    default void onNewCode(String requestCode) {
    }

    default void onSwitchStep(String requestCode, int type, Bundle data) {
        onNextVerify(requestCode, type, data);
    }

    default void onNextStep(String requestCode, int type, Bundle data) {
        onNextVerify(requestCode, type, data);
    }

    /** A request of a page ended with nothing to report. */
    default void onFinish(String requestCode) {
    }

    /** A verification failed: the same as onError. */
    default void onVerifyError(String requestCode, Error error) {
        onError(requestCode, error);
    }
}
