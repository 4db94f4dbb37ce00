// Stands in for the verification SDK's result listener of an in-place check (com.meituan.android.yoda.interfaces.VerifyResultListener).
package com.meituan.android.yoda.interfaces;

import com.meituan.android.yoda.retrofit.Error;

public interface VerifyResultListener extends ActionCallback {
    void onVerifyFailed(String requestCode, Error error);

    @Override
    default void onVerifyFailure(String requestCode, Error error) {
        onVerifyFailed(requestCode, error);
    }
}
