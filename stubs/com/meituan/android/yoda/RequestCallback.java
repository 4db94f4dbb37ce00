// Stands in for the verification SDK's public result callback (com.meituan.android.yoda.RequestCallback).
package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

/** What the caller of a verification hears: success with the request code and response code, an error, or a cancel. */
public interface RequestCallback {
    void onSuccess(String requestCode, String responseCode);

    void onError(String requestCode, Error error);

    /** The user left the verification. */
    default void onCancel(String requestCode) {
    }

    /** The request ended with nothing to report (no code, no error). */
    default void onComplete(String requestCode) {
    }
}
