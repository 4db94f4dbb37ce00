// Stand-in for the pay SDK's channel failure detail (com.meituan.android.paybase.moduleinterface.payment):
// the channel's message and error code.
package com.meituan.android.paybase.moduleinterface.payment;

import java.io.Serializable;

public class PayFailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String message;
    private final int errorCode;

    public PayFailInfo(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
