/*
 * Holds four strings for a page: title, tip, a verification-code URL and a submit URL. Gson fills
 * them through the SerializedName keys, and Serializable lets the object be passed whole between
 * components. Getters and setters only store and return the fields, and toString prints every
 * field quoted.
 */
package com.meituan.android.payaccount.balance.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class WithdrawVerifySmsPageConfig implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialized-form id; changing it breaks deserialization of instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 7037752590546719738L;

    /**
     * Gson reads JSON key page_title into this field; the field can be renamed freely, but the
     * annotation string must match the JSON key or the field stays null.
     */
    @SerializedName("page_title")
    private String pageTitle;

    @SerializedName("page_tip")
    private String pageTip;

    /**
     * JSON key smscode_url differs from the Java name in case and underscore, so only this
     * annotation links them.
     */
    @SerializedName("smscode_url")
    private String smscodeUrl;

    @SerializedName("submit_url")
    private String submitUrl;

    public WithdrawVerifySmsPageConfig () {
        // A patched constructor is dispatched here; otherwise nothing runs and every field starts
        // as null until Gson or a setter fills it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9613b15f5c4d94587c881d3c83dd8d62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9613b15f5c4d94587c881d3c83dd8d62", new Class[0], Void.TYPE);
        }
    }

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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f99cec5c9951b1a4ddafd098a7c4bfb6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f99cec5c9951b1a4ddafd098a7c4bfb6", new Class[0], String.class);
        }
        // Null fields print as the quoted word null, e.g. submitUrl='null', which shows a key
        // missing from the JSON.
        return "WithdrawVerifySmsPageConfig{" +
                "pageTitle='" + pageTitle + '\'' +
                ", pageTip='" + pageTip + '\'' +
                ", smscodeUrl='" + smscodeUrl + '\'' +
                ", submitUrl='" + submitUrl + '\'' +
                '}';
    }
}
