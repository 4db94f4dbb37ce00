// Stand-in for the barcode cashier's order-state reply of the pay-code polling (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class OrderState implements Serializable {
    private static final long serialVersionUID = 1L;
    private String action;
    private String tradeNo;
    private String payType;
    private String payToken;
    private String paycodeToken;
    private String paycodeQtoken;
    private String url;
    private String callbackUrl;
    private String verifyUrl;
    private BarcodeError error;

    public String getAction() {
        return action;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getPaycodeToken() {
        return paycodeToken;
    }

    public String getPaycodeQtoken() {
        return paycodeQtoken;
    }

    public String getUrl() {
        return url;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public BarcodeError getError() {
        return error;
    }
}
