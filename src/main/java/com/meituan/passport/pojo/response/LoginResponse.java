/*
 * Holds a login reply's status code, message and count as public fields.
 */
package com.meituan.passport.pojo.response;

import android.support.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class LoginResponse {
    public int code;
    public String message;
    public int count;
}
