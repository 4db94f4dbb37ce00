/*
 * Carries the WeChat password-free setting state: an on flag, a WxNoPassInfo for each of the on
 * and off states, an Agreement, a contract id and whether the feature can be opened. Fields
 * without @SerializedName are matched by Gson on their exact field names, so renaming isNoPassOn,
 * agreement, contractId or canOpen changes the JSON key they read. Booleans stay false when their
 * key is absent, and object and String fields stay null.
 */
package com.meituan.android.paycommon.lib.wxpay.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.payaccount.paymanager.bean.Agreement;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class WxNopassSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isNoPassOn;

    /**
     * The annotation repeats the field name, which pins the JSON key so that renaming the field
     * does not change what is read.
     */
    @SerializedName("noPassOnInfo")
    private WxNoPassInfo noPassOnInfo;

    @SerializedName("noPassOffInfo")
    private WxNoPassInfo noPassOffInfo;

    private Agreement agreement;

    private String contractId;

    private boolean canOpen;

    /**
     * Named getIsNoPassOn rather than isNoPassOn because the field keeps its "is" prefix.
     */
    public boolean getIsNoPassOn() {
        return isNoPassOn;
    }

    public void setIsNoPassOn(boolean isNoPassOn) {
        this.isNoPassOn = isNoPassOn;
    }

    public WxNoPassInfo getNoPassOnInfo() {
        return noPassOnInfo;
    }

    public void setNoPassOnInfo(WxNoPassInfo noPassOnInfo) {
        this.noPassOnInfo = noPassOnInfo;
    }

    public WxNoPassInfo getNoPassOffInfo() {
        return noPassOffInfo;
    }

    public void setNoPassOffInfo(WxNoPassInfo noPassOffInfo) {
        this.noPassOffInfo = noPassOffInfo;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public boolean isCanOpen() {
        return canOpen;
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }
}
