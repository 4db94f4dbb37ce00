// Stand-in for the pay SDK's password page callback (com.meituan.android.paybase.password.verifypassword):
// the host hands a failed check back to the password page, which shows it and lets the user type again.
package com.meituan.android.paybase.password.verifypassword;

public interface PasswordVerifyCallback {
    /** True when the page took the error (a wrong password); false leaves it to the host. */
    boolean handleError(Exception e);
}
