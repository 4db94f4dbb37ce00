// Stand-in for the barcode cashier's verify-pay request bean (package barcodecashier.barcode.entity, absent from the tree): the fields RequestParams turns into the verify-pay form.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class VerifyPayRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tradeno;
    private String callbackUrl;
    private String paycodeToken;
    private String paycodeQtoken;
    private String verifyToken;
    private String payType;
    private String bankCard;
    private String payToken;

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getPaycodeToken() {
        return paycodeToken;
    }

    public void setPaycodeToken(String paycodeToken) {
        this.paycodeToken = paycodeToken;
    }

    public String getPaycodeQtoken() {
        return paycodeQtoken;
    }

    public void setPaycodeQtoken(String paycodeQtoken) {
        this.paycodeQtoken = paycodeQtoken;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }
}
