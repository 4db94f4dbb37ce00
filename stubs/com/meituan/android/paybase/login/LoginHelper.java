// Stand-in for the pay SDK's login-change listener (com.meituan.android.paybase.login).
package com.meituan.android.paybase.login;

public interface LoginHelper {
    void onLoginChanged(boolean login);
}
