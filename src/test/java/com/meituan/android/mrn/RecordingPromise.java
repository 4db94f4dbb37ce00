package com.meituan.android.mrn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/**
 * The promise a JS caller would hold: keeps what the native module settled it with.
 */
public class RecordingPromise implements Promise {
    public Object value;
    public String code;
    public String message;
    public boolean settled;
    public boolean rejected;

    @Override
    public void resolve(Object value) {
        this.value = value;
        settled = true;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null, null);
    }

    @Override
    public void reject(String code, Throwable e) {
        reject(code, e == null ? null : e.getMessage(), e, null);
    }

    @Override
    public void reject(String code, String message, Throwable e) {
        reject(code, message, e, null);
    }

    @Override
    public void reject(Throwable e) {
        reject(null, e == null ? null : e.getMessage(), e, null);
    }

    @Override
    public void reject(Throwable e, WritableMap userInfo) {
        reject(null, e == null ? null : e.getMessage(), e, userInfo);
    }

    @Override
    public void reject(String code, WritableMap userInfo) {
        reject(code, null, null, userInfo);
    }

    @Override
    public void reject(String code, Throwable e, WritableMap userInfo) {
        reject(code, e == null ? null : e.getMessage(), e, userInfo);
    }

    @Override
    public void reject(String code, String message, WritableMap userInfo) {
        reject(code, message, null, userInfo);
    }

    @Override
    public void reject(String code, String message, Throwable e, WritableMap userInfo) {
        this.code = code;
        this.message = message;
        rejected = true;
        settled = true;
    }

    @Override
    public void reject(String message) {
        reject(null, message, null, null);
    }
}
