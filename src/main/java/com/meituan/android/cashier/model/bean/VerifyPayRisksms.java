/*
 * Carries the texts and address for a risk SMS verification step, read by Gson from JSON. It holds
 * the page text, tip and title, the button label, the SMS code URL under the key smscode_url, and
 * a map of extra string parameters. PageInfo holds one of these under verify_pay_risksms. Every
 * accessor reads or writes its field directly with no defaults, so any field absent from the JSON
 * stays null.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

@JsonBean
public class VerifyPayRisksms implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("page_text")
    private String pageText;
    @SerializedName("page_tip")
    private String pageTip;
    @SerializedName("page_title")
    private String pageTitle;
    @SerializedName("button_text")
    private String buttonText;
    /**
     * The field name riskSmscodeUrl differs from the key smscode_url, and only this annotation
     * links the two.
     */
    @SerializedName("smscode_url")
    private String riskSmscodeUrl;
    /**
     * This uses the same JSON key as FlashPay's outer_params, but the map belongs to the SMS step
     * object and is filled from its own JSON block.
     */
    @SerializedName("outer_params")
    private HashMap<String, String> outerParams;
    private static final long serialVersionUID = -5187510021485730880L;

    public String getPageText() {
        return pageText;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getRiskSmscodeUrl() {
        return riskSmscodeUrl;
    }

    public void setRiskSmscodeUrl(String riskSmscodeUrl) {
        this.riskSmscodeUrl = riskSmscodeUrl;
    }

    public HashMap<String, String> getOuterParams() {
        return outerParams;
    }

    public void setOuterParams(HashMap<String, String> outerParams) {
        this.outerParams = outerParams;
    }
}
