// Stand-in for the pay SDK's password page error handler: the password page's own handling of a
// failed password request (a wrong password shown on the page); false leaves it to the caller.
package com.meituan.android.paybase.password.verifypassword;

public interface PasswordErrorHandler {
    boolean handleError(Exception e);
}
