// Stand-in for the pay SDK's password page listener: the host page hears the entered pay password,
// with the page's error handler for the request it sends.
package com.meituan.android.paybase.password.verifypassword;

public interface PasswordVerifyListener {
    default void onPasswordInput(String password, PasswordErrorHandler errorHandler) {
    }
}
