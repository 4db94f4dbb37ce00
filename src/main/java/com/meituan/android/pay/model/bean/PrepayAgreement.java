/*
 * Carries an authorization agreement block: whether to show it, whether its checkbox may be
 * toggled, and whether it starts checked, plus the prefix text, name and launch URL. The three
 * flags arrive as strings. isDisplay, isPermitCheckbox and isChecked each first let PatchProxy
 * answer if a patch is active, and otherwise turn their flag into a boolean that is true only when
 * the string equals "1". The getIsX methods return the raw string.
 */
package com.meituan.android.pay.model.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class PrepayAgreement implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An exact match is required: "1" gives true, while "true", " 1", "01" or null all give false.
     */
    private static final String POSITIVE = "1";

    private static final long serialVersionUID = 2768665627323897195L;

    @SerializedName("is_display")
    private String isDisplay;

    @SerializedName("is_permit_checkbox")
    private String isPermitCheckbox;

    /**
     * Named isChecked but filled from the is_default_checkbox key; isChecked() reports that value,
     * and only setIsChecked changes it afterwards.
     */
    @SerializedName("is_default_checkbox")
    private String isChecked;

    @SerializedName("agreement_prefix")
    private String agreementPrefix;

    @SerializedName("agreement_name")
    private String agreementName;

    @SerializedName("agreement_launch_url")
    private String agreementUrl;

    /**
     * Shares its name with the isDisplay field; this method returns the parsed boolean, while
     * getIsDisplay returns the unparsed string. A patch's boxed Boolean result is unboxed on
     * return.
     */
    public boolean isDisplay(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc52a77672b960b63f8e569e6437d2c3", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc52a77672b960b63f8e569e6437d2c3");
        }
        return TextUtils.equals(POSITIVE,isDisplay);
    }

    /**
     * Like the other flag methods, it rereads the string on every call, so a setter change takes
     * effect immediately.
     */
    public boolean isPermitCheckbox(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b314e97cb7485730673d39c40655dfa2", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b314e97cb7485730673d39c40655dfa2");
        }
        return TextUtils.equals(POSITIVE,isPermitCheckbox);
    }

    public boolean isChecked(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ce30e10115fc6bae9c11e3c76147d20", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ce30e10115fc6bae9c11e3c76147d20");
        }
        return TextUtils.equals(POSITIVE,isChecked);
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    /**
     * Storing "1" here is what makes isDisplay() return true.
     */
    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getIsPermitCheckbox() {
        return isPermitCheckbox;
    }

    public void setIsPermitCheckbox(String isPermitCheckbox) {
        this.isPermitCheckbox = isPermitCheckbox;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getAgreementPrefix() {
        return agreementPrefix;
    }

    public void setAgreementPrefix(String agreementPrefix) {
        this.agreementPrefix = agreementPrefix;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }
}
