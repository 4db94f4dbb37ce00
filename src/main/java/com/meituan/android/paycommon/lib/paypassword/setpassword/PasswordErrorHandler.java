package com.meituan.android.paycommon.lib.paypassword.setpassword;

/**
 * A page's own handling of a failed password request; false leaves the error to the caller.
 */
public interface PasswordErrorHandler {
    boolean handleError(Exception e);
}
