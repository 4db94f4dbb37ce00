package com.meituan.android.common.dfingerprint;

/**
 * Result callback of a device fingerprint id request (the short-named form of
 * {@link FingerprintCallback}).
 */
public interface c {
    /** The id, its expiry time in ms and a message. */
    void a(String dfp, long expireTime, String msg);

    /** An error code and its message. */
    void a(int errorCode, String msg);
}
