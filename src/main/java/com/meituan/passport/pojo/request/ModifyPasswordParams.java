package com.meituan.passport.pojo.request;

import android.text.TextUtils;

import com.meituan.passport.clickaction.ClickActionValue;

/**
 * A password change or a first password. The change page gives oldPassword, password and its
 * confirmation; the set page gives extraParam (no old password), oldPassword (the new one) and
 * newPassword (its confirmation).
 */
public class ModifyPasswordParams extends BaseRequest {

    public ClickActionValue<String> oldPassword;
    public ClickActionValue<String> password;
    public ClickActionValue<String> confirmPassword;
    public ClickActionValue<String> newPassword;
    public ClickActionValue<String> extraParam;

    public boolean passwordsMatch() {
        return TextUtils.equals(valueOf(password), valueOf(confirmPassword));
    }

    public boolean isPasswordConsistent() {
        return TextUtils.equals(valueOf(oldPassword), valueOf(newPassword));
    }

    /** The password the account has now ("" when it has none). */
    public String currentPassword() {
        return password != null ? valueOf(oldPassword) : valueOf(extraParam);
    }

    /** The password the account gets. */
    public String nextPassword() {
        return password != null ? valueOf(password) : valueOf(oldPassword);
    }

    private static String valueOf(ClickActionValue<String> value) {
        Object v = value == null ? null : value.get();
        return v == null ? "" : v.toString();
    }
}
