/*
 * Generic response wrapper whose payload sits in data; success() is true only when the parsed
 * status equals 1.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class BaseResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T data;
    private int status;

    public boolean success() {
        return this.status == 1;
    }
}
