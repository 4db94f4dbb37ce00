// Stand-in for the pay SDK's retrieve-password page under its other package: the same page as the
// paycommon one (startForResult opens it; it ends at once, cancelled).
package com.meituan.android.paybase.password.retrievepassword;

public class RetrievePasswordActivity extends com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity {
}
