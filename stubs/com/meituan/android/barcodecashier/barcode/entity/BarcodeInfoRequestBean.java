// Stand-in for the barcode cashier's request bean (package barcodecashier.barcode.entity, absent from the tree): the fields RequestParams turns into the pay-code info form.
package com.meituan.android.barcodecashier.barcode.entity;

import java.io.Serializable;

public class BarcodeInfoRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String queryToken;
    private String payType;
    private String bankCard;
    private String sellerId;
    private String extraInfo;
    private String subPayType;
    private String action;
    private int installedApps;
    private String payPassword;

    public String getQueryToken() {
        return queryToken;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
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

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getSubPayType() {
        return subPayType;
    }

    public void setSubPayType(String subPayType) {
        this.subPayType = subPayType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getInstalledApps() {
        return installedApps;
    }

    public void setInstalledApps(int installedApps) {
        this.installedApps = installedApps;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
