// Stand-in for the pay SDK's SMS check callback (com.meituan.android.pay.sms): the host tells the SMS
// page the code passed, or hands it the error; handleError returns true when the page showed it.
package com.meituan.android.pay.sms;

public interface SmsCallback {
    void onSuccess();

    boolean handleError(Exception e);
}
