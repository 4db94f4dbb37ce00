// Stand-in for the pay SDK's password-verify host (com.meituan.android.paybase.password.verifypassword):
// the screen that hosts a password page hears the entered password (with the page, to hand a failure
// back to) and the page's cancel and error. Hosts written for the other password page hear the
// password with the page's error handler instead (onPasswordInput); each host takes the calls it
// was written with.
package com.meituan.android.paybase.password.verifypassword;

public interface PasswordVerifyListener {
    default void onPasswordEntered(String password, PasswordVerifyCallback callback) {
    }

    default void onVerifyCancelled(int requestCode) {
    }

    default void onVerifyError(int requestCode) {
    }

    default void onPasswordInput(String password, PasswordErrorHandler errorHandler) {
    }
}
