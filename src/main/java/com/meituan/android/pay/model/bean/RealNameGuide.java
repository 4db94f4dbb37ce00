/*
 * Holds the real-name guide content that Gson parses from JSON: page title and tip, button text,
 * agreement name and url, submit url, an auto-submit flag and a nested ConfirmDialog. There are
 * only getters and setters, so each value is exactly what the JSON supplied or what the last
 * setter stored.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class RealNameGuide implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 656676919398572970L;

    /**
     * Read from the JSON key "confirm_window", and null when that key is absent.
     */
    @SerializedName("confirm_window")
    private ConfirmDialog confirmDialog;
    @SerializedName("agreement_name")
    private String agreementName;
    @SerializedName("agreement_url")
    private String agreementUrl;
    /**
     * This is a primitive, so a missing "auto_submit" leaves it false rather than null.
     */
    @SerializedName("auto_submit")
    private boolean autoSubmit;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("page_title")
    private String pageTitle;
    /**
     * Snake_case keys such as "submit_url" must match the server exactly, or the field stays null.
     */
    @SerializedName("submit_url")
    private String submitUrl;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getPageTip() {
        return pageTip;
    }

    public void setPageTip(String pageTip) {
        this.pageTip = pageTip;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public void setSubmitUrl(String submitUrl) {
        this.submitUrl = submitUrl;
    }

    public ConfirmDialog getConfirmDialog() {
        return confirmDialog;
    }

    public void setConfirmDialog(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }
}
