package com.meituan.android.common.dfingerprint;

/**
 * Told the outcome of a device fingerprint id request.
 */
public interface FingerprintCallback {
    void onSuccess(String dfpId, long expireTime, String msg);

    void onFailed(int code, String msg);
}
