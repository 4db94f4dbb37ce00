/*
 * Holds the texts and submit address for a password-check page, parsed from the JSON keys
 * page_title, page_tip, cancel_text and submit_url. Getters and setters store and return each
 * string as is, with no check for null or empty, so callers must handle unset fields.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class VerifyPsw implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Changing this value makes VerifyPsw objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 3327892638409294619L;
    @SerializedName("cancel_text")
    private String cancelText;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("submit_url")
    private String submitUrl;

    /**
     * A redirect reported by PatchProxy is forwarded through accessDispatch. Otherwise every field
     * starts null.
     */
    public VerifyPsw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0466543e98d489741ddfbd857f904525", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0466543e98d489741ddfbd857f904525", new Class[0], Void.TYPE);
        }
    }

    public String getPageTip() {
        return this.pageTip;
    }

    public void setPageTip(String str) {
        this.pageTip = str;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public void setPageTitle(String str) {
        this.pageTitle = str;
    }

    public String getCancelText() {
        return this.cancelText;
    }

    public void setCancelText(String str) {
        this.cancelText = str;
    }

    public String getSubmitUrl() {
        return this.submitUrl;
    }

    public void setSubmitUrl(String str) {
        this.submitUrl = str;
    }
}
