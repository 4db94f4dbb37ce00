// Stands in for the verification SDK's error value (com.meituan.android.yoda.retrofit.Error): a code, a message and the request code.
package com.meituan.android.yoda.retrofit;

import java.io.Serializable;

public class Error implements Serializable {
    public int code;
    public String message;
    public String requestCode;

    public Error() {
    }

    public Error(String message) {
        this.message = message;
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + ", requestCode=" + requestCode + "}";
    }
}
