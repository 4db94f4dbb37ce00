package com.meituan.android.paycommon.lib.paypassword.setpassword;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The texts of the set-password pages (title, first and second page tips, submit button or URL) and
 * the alert shown when the user cancels, passed to the password pages as a Serializable extra.
 */
@JsonBean
public class PresetPasswordResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String pageTip;
    private String subPageTip;
    private String nextPageTip;
    private String nextSubPageTip;
    private String submitText;
    private String submitUrl;
    private Serializable cancelAlert;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getSubPageTip() {
        return subPageTip;
    }

    public void setSubPageTip(String subPageTip) {
        this.subPageTip = subPageTip;
    }

    public String getNextPageTip() {
        return nextPageTip;
    }

    public void setNextPageTip(String nextPageTip) {
        this.nextPageTip = nextPageTip;
    }

    public String getNextSubPageTip() {
        return nextSubPageTip;
    }

    public void setNextSubPageTip(String nextSubPageTip) {
        this.nextSubPageTip = nextSubPageTip;
    }

    public String getSubmitText() {
        return submitText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public Serializable getCancelAlert() {
        return cancelAlert;
    }

    public void setCancelAlert(Serializable cancelAlert) {
        this.cancelAlert = cancelAlert;
    }
}
