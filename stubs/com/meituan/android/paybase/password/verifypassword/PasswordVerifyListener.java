// Stand-in for the pay SDK's password-verify host (com.meituan.android.paybase.password.verifypassword):
// the screen that hosts a password page hears the entered password (with the page, to hand a failure
// back to) and the page's cancel and error.
package com.meituan.android.paybase.password.verifypassword;

public interface PasswordVerifyListener {
    void onPasswordEntered(String password, PasswordVerifyCallback callback);

    void onVerifyCancelled(int requestCode);

    void onVerifyError(int requestCode);
}
