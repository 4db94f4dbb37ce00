/*
 * Serializable error details: a numeric code, a message and the request code read from the JSON
 * key request_code.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class YodaError implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;
    @SerializedName("request_code")
    public String requestCode;
}
