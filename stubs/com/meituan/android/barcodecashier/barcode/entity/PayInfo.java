// Stand-in for the barcode cashier's pay-code tab of one pay type (package barcodecashier.barcode.entity, absent from the
// tree): a Gson bean with the fields its screens read.
package com.meituan.android.barcodecashier.barcode.entity;

import java.util.ArrayList;
import java.io.Serializable;

public class PayInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String payType;
    private String name;
    private String icon;
    private String bindType;
    private String status;
    private String statusInfo;
    private String[] paycodeTokens;
    private ArrayList<PaySubType> paySubTypeList;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBindType() {
        return bindType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String[] getPaycodeTokens() {
        return paycodeTokens;
    }

    public ArrayList<PaySubType> getPaySubTypeList() {
        return paySubTypeList;
    }
}
