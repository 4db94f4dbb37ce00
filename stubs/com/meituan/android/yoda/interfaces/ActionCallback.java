// Stands in for the verification SDK's page callback (com.meituan.android.yoda.interfaces.ActionCallback): the
// caller's RequestCallback plus the page events a verification page may raise.
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.RequestCallback;
import com.meituan.android.yoda.retrofit.Error;

public interface ActionCallback extends RequestCallback {
    default void onActionEvent(String requestCode, int action, Bundle data) {
    }

    /** The server asks for one more verification of the given type. */
    default void onNextVerify(String requestCode, int type, Bundle data) {
    }

    default void onResult(String requestCode, int resultCode, Bundle data) {
    }

    default void onFailure(String requestCode, int errorCode, Bundle data) {
    }

    /** A verification failed: the same as onError. */
    default void onVerifyError(String requestCode, Error error) {
        onError(requestCode, error);
    }
}
