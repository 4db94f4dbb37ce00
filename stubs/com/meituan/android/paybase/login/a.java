// Stand-in for the pay SDK's login module type as the host's provider returns it
// (com.meituan.android.paybase.login.a): a login source.
package com.meituan.android.paybase.login;

public interface a extends LoginCallback {
}
