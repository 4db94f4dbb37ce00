/*
 * Holds a string key together with a ClickActionValue carrying a String; both are set in the
 * constructor and stay public and mutable afterwards.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class KeyValue {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public ClickActionValue<String> value;

    public KeyValue(String key, ClickActionValue<String> value) {
        this.key = key;
        this.value = value;
    }
}
