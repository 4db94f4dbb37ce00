/*
 * Holds a page title, a tip text and two URL strings, which Gson reads from JSON under snake_case
 * keys, with getters and setters for each. It is Serializable, so the whole config can be passed
 * as one Bundle or Intent extra.
 */
package com.meituan.android.wallet.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WithdrawVerifySmsPageConfig implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serial version; changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 7037752590546719738L;
    /**
     * Gson reads and writes this field under the JSON key page_title, and likewise for the three
     * fields below. The Java field can be renamed freely, but the key must match the JSON input.
     */
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("smscode_url")
    private String smscodeUrl;
    @SerializedName("submit_url")
    private String submitUrl;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getSmscodeUrl() {
        return smscodeUrl;
    }

    public void setSmscodeUrl(String smscodeUrl) {
        this.smscodeUrl = smscodeUrl;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    @Override
    public String toString() {
        // A non-null redirect that PatchProxy supports replaces this formatting entirely.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 690)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 690);
        }
        return "WithdrawVerifySmsPageConfig{" +
                "pageTitle='" + pageTitle + '\'' +
                ", pageTip='" + pageTip + '\'' +
                ", smscodeUrl='" + smscodeUrl + '\'' +
                ", submitUrl='" + submitUrl + '\'' +
                '}';
    }
}
