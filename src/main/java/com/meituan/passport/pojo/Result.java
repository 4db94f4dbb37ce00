/*
 * Response with two separate checks: success() is true when success equals 0, while status() is
 * true when status equals 1; getToken returns the token.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int status;
    private int success;
    private String token;

    public boolean success() {
        return this.success == 0;
    }

    public boolean status() {
        return this.status == 1;
    }

    public String getToken() {
        return this.token;
    }
}
