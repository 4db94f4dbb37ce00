// Stand-in for the pay SDK's SMS verify callback: the host tells the SMS page whether the code
// passed; onError returns true when the page showed the error itself.
package com.meituan.android.pay.verify;

public interface SmsVerifyCallback {
    void onSuccess();

    boolean onError(Exception e);
}
