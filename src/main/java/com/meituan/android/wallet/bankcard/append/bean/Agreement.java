/*
 * Bean for one agreement entry: a display name, a URL and two flags, each field tagged with a
 * @MapProperty key name, with a getter and setter for all four.
 */
package com.meituan.android.wallet.bankcard.append.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.wallet.utils.MapProperty;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class Agreement implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1553128627697158756L;

    @MapProperty(mapProperty = "name")
    private String agreementName;

    @MapProperty(mapProperty = "url")
    private String agreementUrl;

    /**
     * Both booleans default to false when never assigned, so an entry is neither checkable nor
     * checked until a value is set.
     */
    @MapProperty(mapProperty = "canCheck")
    private boolean canCheck;

    @MapProperty(mapProperty = "isChecked")
    private boolean isChecked;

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

    /**
     * This getter is named canCheck rather than isCanCheck, so JavaBeans-style tools that look for
     * is/get prefixes will not pair it with setCanCheck.
     */
    public boolean canCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
