/*
 * Mutable key/value pair whose equality compares both strings by content, with null allowed for
 * either.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

public class NameValuePair {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String value;

    public NameValuePair() {
    }

    public NameValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object anotherObject) {
            if (this == anotherObject) {
                return true;
            } else if (!(anotherObject instanceof NameValuePair)) {
                return false;
            } else {
                NameValuePair another = (NameValuePair)anotherObject;
                // TextUtils.equals treats two nulls as equal. Pairs ("a", null) and ("a", null)
                // match, while ("a", null) and ("a", "") do not.
                return TextUtils.equals(this.key, another.key) && TextUtils.equals(this.value, another.value);
            }

    }
}
