// Stands in for the verification SDK's public result callback (com.meituan.android.yoda.RequestCallback).
package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

/** What the caller of a verification hears: success with the request code and response code, an error, or a cancel. */
public interface RequestCallback {
    void onSuccess(String requestCode, String responseCode);

    void onError(String requestCode, Error error);

    void onCancel(String requestCode);
}
