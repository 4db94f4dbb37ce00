// Stand-in for the pay SDK's login source (com.meituan.android.paybase.login): the host's sign-in
// module, which tells the listener set here when the user logs in or out.
package com.meituan.android.paybase.login;

public interface LoginCallback {
    void setListener(LoginHelper listener);
}
