/*
 * Gson-mapped Serializable bean holding result texts, a nested NoPasswordGuide and a submit URL in
 * plain fields with getters and setters. Any key absent from the JSON leaves its field null.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paycommon.lib.model.bean.NoPasswordGuide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class SetPasswordResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Has no SerializedName, so Gson reads it from a key spelled exactly message.
     */
    private String message;
    /**
     * Each SerializedName here binds a snake-style JSON key to the camel-case field below it, so
     * renaming a field leaves parsing unchanged.
     */
    @SerializedName("page_message")
    private String pageMessage;
    @SerializedName("bindcard_message")
    private String bindCardMessage;
    /**
     * Gson builds this as a nested object from the nopasswordguide key.
     */
    @SerializedName("nopasswordguide")
    private NoPasswordGuide noPasswordGuide;
    @SerializedName("submit_url")
    private String submitUrl;

    /**
     * Fixed so that Java deserialization of earlier stored instances keeps matching while the
     * field set stays compatible.
     */
    private static final long serialVersionUID = -4662366110662159628L;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds no logic beyond the redirect check. Gson fills the fields after construction.
     */
    public SetPasswordResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8754c7ffa796ac22514b5ee80ac24860", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8754c7ffa796ac22514b5ee80ac24860", new Class[0], Void.TYPE);
        }
    }

    public String getPageMessage() {
        return pageMessage;
    }

    public void setPageMessage(String pageMessage) {
        this.pageMessage = pageMessage;
    }

    public String getBindCardMessage() {
        return bindCardMessage;
    }

    public void setBindCardMessage(String bindCardMessage) {
        this.bindCardMessage = bindCardMessage;
    }

    public NoPasswordGuide getNoPasswordGuide() {
        return noPasswordGuide;
    }

    public void setNoPasswordGuide(NoPasswordGuide noPasswordGuide) {
        this.noPasswordGuide = noPasswordGuide;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }
}
