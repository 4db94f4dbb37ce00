// Stand-in for the pay SDK's login-state hook (com.meituan.android.paybase.login).
package com.meituan.android.paybase.login;

public interface LoginStateListener {
    void setLoginState(boolean login);
}
